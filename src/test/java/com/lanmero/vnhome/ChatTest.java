/*
 * Covers the two chat features: the resident's conversation with management, reached from the home
 * action bar, and resident-to-resident chat, opened through StoreTest.community with tile rel_3.
 * The helpers wait on the server's call log rather than on the UI alone. calls counts logged
 * requests by prefix, so talk and search take the count before acting and wait for it to rise,
 * which proves a fresh request went out before the list is read. management, partners and talk
 * then wait for their lists to fill. Tests seed or inspect server.db() tables directly and compare
 * rows as the text lines produced by texts.
 */
package com.lanmero.vnhome;

import static com.lanmero.vnhome.StoreTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.ChatWithManagementActivity;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.community.ChatPartnerActivity;
import com.lanmero.vnhome.fragment.community.chat_partner.DetailChatFragment;
import com.lanmero.vnhome.server.Db;
import com.lanmero.vnhome.utility.AppUtils;

import org.junit.Test;

public class ChatTest extends AppTestBase {
    /**
     * search compares counts of this request before and after a query.
     */
    static final String PARTNERS = "GET /v1/api/chat/get-list-resident";

    static ChatWithManagementActivity management(HomeActivity home) {
        click(home, R.id.actionbar_chat_btn);
        ChatWithManagementActivity a = next(home);
        RecyclerView l = a.findViewById(R.id.recycle_list_chat);
        // Returns only once at least one message is bound, so callers can read the seed
        // conversation.
        waitUntil(() -> l.getAdapter().getItemCount() > 0);
        idle(600);
        return a;
    }

    static Fragment shown(ChatPartnerActivity a) {
        idle(400);
        // Whichever fragment currently fills frChatPartner: either the resident list or, after a
        // tap, DetailChatFragment.
        return a.getSupportFragmentManager().findFragmentById(R.id.frChatPartner);
    }

    static RecyclerView partners(ChatPartnerActivity a) {
        RecyclerView l = shown(a).getView().findViewById(R.id.rvPartner);
        // Checks the child count, not the item count, so the wait lasts until rows are laid out
        // and row() can find their view holders.
        waitUntil(() -> l.getChildCount() > 0);
        return l;
    }

    /** Taps a resident of the list and waits for the conversation's messages (none when `empty`). */
    static RecyclerView talk(ChatPartnerActivity a, int position, boolean empty) {
        // The count is taken before the tap, so a message request left over from an earlier
        // conversation cannot satisfy the wait.
        long before = calls("GET /v1/api/chat/get-list-resident-message");
        row(partners(a), position).performClick();
        waitUntil(() -> calls("GET /v1/api/chat/get-list-resident-message") > before);
        RecyclerView m = shown(a).getView().findViewById(R.id.chatManagementList);
        // An empty conversation never gets rows, so with empty true the wait returns on its first
        // pass.
        waitUntil(() -> empty || m.getAdapter().getItemCount() > 0);
        idle(600);
        return m;
    }

    static void send(Fragment chat, String message) {
        ((TextView) chat.getView().findViewById(R.id.chatComment)).setText(message);
        // Nothing here waits for the server, so callers wait on the message list themselves.
        chat.getView().findViewById(R.id.chatSend).performClick();
        idle(0);
    }

    static void search(ChatPartnerActivity a, String name) {
        long before = calls(PARTNERS);
        ((SearchView) shown(a).getView().findViewById(R.id.svPlace)).setQuery(name, true);
        waitUntil(() -> calls(PARTNERS) > before);
        answered();
        idle(200);
    }

    static long calls(String prefix) {
        // Matches by prefix, so "POST /v1/api/chat" also counts postMessage calls.
        return server.calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    public void managementChatLoadsOlderPagesAndAppendsASentMessage() {
        for (int i = 1; i <= 20; i++) {
            // Twenty older messages join the seed's three for this resident, making 23. Odd i
            // gives fromResident 1, and the minutes run from 01 to 20, so they sort before the
            // seed's.
            JsonObject m = new JsonObject();
            m.addProperty("idLevel3", 1);
            m.addProperty("idResident", 1);
            m.addProperty("fromResident", i % 2);
            m.addProperty("content", "Tin cũ " + i);
            m.addProperty("sent", String.format("2024-03-01 08:%02d", i));
            server.db().t("managerMessages").add(m);
        }
        ChatWithManagementActivity a = management(home());
        assertEquals("Trò chuyện với ban quản lý", text(a, R.id.actionBarTitle));
        assertEquals("02438251234", text(a, R.id.tv_phone));
        RecyclerView l = a.findViewById(R.id.recycle_list_chat);
        // Page 1 holds the newest 20; scrolled to the top, the list gets page 2 with the three oldest;
        // at the top again it asks for no page 3, as the total 23 fits in two pages of 20.
        l.scrollBy(0, -10000);
        waitUntil(() -> l.getAdapter().getItemCount() == 23);
        idle(600);
        // A second scroll to the top must not send page 3. answered drains anything that scroll
        // sent, and the URL checked below is the one page 3 would use.
        l.scrollBy(0, -10000);
        answered();
        idle(600);
        assertFalse(server.calls.contains("GET /v1/api/chat/getListMessage/1/0912345678/3/20"));
        assertEquals(23, l.getAdapter().getItemCount());
        // no loading row (view type 2) left on screen
        for (int i = 0; i < l.getChildCount(); i++) assertNotEquals(2, l.getChildViewHolder(l.getChildAt(i)).getItemViewType());
        // Oldest first. Row 0 carries a date header because it opens a day; row 1, from the same
        // day, shows only its text and time.
        assertEquals("01/03/2024\nTin cũ 1\n08:01", texts(row(l, 0)));
        assertEquals("Tin cũ 2\n08:02", texts(row(l, 1)));
        // Row 20 is the first seed message, which opens a new day and so has its own header.
        assertEquals("10/03/2024\nChào ban quản lý, vòi nước hành lang tầng 12 bị rò.\n09:00", texts(row(l, 20)));
        // View type 0 marks the signed-in resident's own messages and 1 the other side's, as the
        // message sent below and the resident chat test show.
        assertEquals(1, l.getAdapter().getItemViewType(22));

        type(a, R.id.message_input, "Cảm ơn ban quản lý.");
        click(a, R.id.button_send_message);
        // The message is appended at the bottom, and the server's table then holds 24 for this
        // resident.
        waitUntil(() -> l.getAdapter().getItemCount() == 24);
        assertTrue(texts(row(l, 23)).contains("Cảm ơn ban quản lý."));
        assertEquals(0, l.getAdapter().getItemViewType(23));
        assertEquals("", text(a, R.id.message_input));
        assertEquals(24, server.db().where("managerMessages", "idResident", 1).size());
    }

    @Test
    public void emptyMessagesAreNotSentAndBlankOnesAreRefused() {
        HomeActivity home = home();
        ChatWithManagementActivity a = management(home);
        click(a, R.id.button_send_message);
        // The prefix covers every chat post, so 0 shows that no request of any kind went out for
        // the empty field.
        assertEquals(0, calls("POST /v1/api/chat"));
        // Only an empty field is kept back by the screen; spaces reach the server, which refuses them.
        type(a, R.id.message_input, "   ");
        click(a, R.id.button_send_message);
        waitUntil(() -> calls("POST /v1/api/chat/postMessage") == 1);
        answered();
        // The refused text stays in the field, and neither the list nor the table grows past the
        // seed's three.
        assertEquals("   ", text(a, R.id.message_input));
        assertEquals(3, a.<RecyclerView>findViewById(R.id.recycle_list_chat).getAdapter().getItemCount());
        assertEquals(3, server.db().where("managerMessages", "idResident", 1).size());

        ChatPartnerActivity p = StoreTest.community(home, R.id.rel_3);
        RecyclerView m = talk(p, 2, false);
        send(shown(p), "  ");
        idle(200);
        assertEquals(3, m.getAdapter().getItemCount());
        // Between residents the spaces-only message sends nothing: chat posts stay at the one the
        // management screen sent.
        assertEquals(1, calls("POST /v1/api/chat"));
    }

    @Test
    public void residentsOfTheBuildingAreListedAndFoundByName() {
        ChatPartnerActivity a = StoreTest.community(home(), R.id.rel_3);
        assertEquals("Trò chuyện với cư dân", text(a, R.id.acb_title));
        RecyclerView l = partners(a);
        assertEquals(3, l.getAdapter().getItemCount());
        assertEquals("Trần Thị Bình", texts(row(l, 0)));
        assertEquals("Nguyễn Minh Khang", texts(row(l, 1)));
        // Unread messages show as a count.
        assertEquals("Lê Văn Cường\n2", texts(row(l, 2)));

        // A lower-case query still finds the resident, so the search matches regardless of case.
        search(a, "bình");
        assertEquals(1, l.getAdapter().getItemCount());
        assertEquals("Trần Thị Bình", texts(row(l, 0)));
        search(a, "Xuân");
        assertEquals(0, l.getAdapter().getItemCount());
        // With no match, both the adapter and the laid-out children are emptied, so no stale rows
        // stay on screen.
        assertEquals(0, l.getChildCount());
    }

    @Test
    public void residentsSeeEachOthersMessages() {
        ChatPartnerActivity a = StoreTest.community(home(), R.id.rel_3);
        RecyclerView m = talk(a, 2, false);
        assertTrue(shown(a) instanceof DetailChatFragment);
        assertEquals("Tin nhắn", text(a, R.id.acb_title));
        // The first row carries the day header, and the reply from the same evening shows only its
        // text and time.
        assertEquals("12/03/2024\nAnh Cường ơi, laptop còn không?\n19:30", texts(row(m, 0)));
        assertEquals("Còn anh, tối nay qua xem nhé.\n19:45", texts(row(m, 1)));
        assertEquals(0, m.getAdapter().getItemViewType(0));
        assertEquals(1, m.getAdapter().getItemViewType(1));
        // Read now: back on the list, reloaded, the count is gone.
        a.onBackPressed();
        RecyclerView l = partners(a);
        waitUntil(() -> l.getAdapter().getItemCount() == 3);
        assertEquals("Trò chuyện với cư dân", text(a, R.id.acb_title));
        assertEquals("Lê Văn Cường", texts(row(l, 2)));

        // This conversation has no messages yet, hence empty true.
        RecyclerView toBinh = talk(a, 0, true);
        send(shown(a), "Chị Bình ơi, mai họp cư dân nhé.");
        waitUntil(() -> toBinh.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(toBinh, 0)).contains("Chị Bình ơi, mai họp cư dân nhé."));
        assertEquals("", ((TextView) shown(a).getView().findViewById(R.id.chatComment)).getText().toString());

        // Bình, signed in on her phone, has one unread message from An and reads it as his.
        AppUtils.forceLogout(a);
        Activity login = next(a);
        // Credentials of the second seeded resident, the recipient of the message just sent.
        type(login, R.id.edtPhone, "0912345679");
        type(login, R.id.edtPassword, "binh2024");
        click(login, R.id.btnLogin);
        ChatPartnerActivity b = StoreTest.community(next(login), R.id.rel_3);
        RecyclerView bl = partners(b);
        // The sender is listed first for the recipient, with an unread count of 1.
        assertEquals("Nguyễn Văn An\n1", texts(row(bl, 0)));
        RecyclerView fromAn = talk(b, 0, false);
        assertTrue(texts(row(fromAn, 0)).contains("Chị Bình ơi, mai họp cư dân nhé."));
        assertEquals(1, fromAn.getAdapter().getItemViewType(0));
        // A received message shows the sender's avatar. Opening the conversation sets read to 1 on
        // the stored message sent to resident id 2.
        assertEquals(View.VISIBLE, row(fromAn, 0).findViewById(R.id.iv_avatar).getVisibility());
        assertEquals(1, Db.i(server.db().find("residentMessages", "to", 2), "read"));
    }
}
