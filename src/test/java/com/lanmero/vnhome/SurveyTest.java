/*
 * Exercises the survey list and survey detail screens against the shared `server`. Tests open the
 * list from a Home information tile, seed extra surveys or comments through add(), and check
 * screen text, checkbox state and the requests recorded in server.calls. tile() finds the
 * information fragment at any depth of nested fragment managers, and option() finds a vote box by
 * the text of its row. shows() keeps moving the looper clock while it waits. surveys() and
 * detail() are the usual entry points, and each returns only once its screen shows loaded data.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmero.vnhome.activity.SurveyActivity;
import com.lanmero.vnhome.activity.SurveyDetailActivity;
import com.lanmero.vnhome.fragment.home.HomeInformationFragment;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;

import java.time.Duration;

public class SurveyTest extends AppTestBase {
    /** Clicks the Home information tile of the function id (its tag) and gives the screen it opens. */
    static <T extends Activity> T tile(Activity home, int function) {
        idle(400);
        // The cast is needed because tile accepts any Activity; a Home that is not a
        // FragmentActivity would fail here.
        View info = info(((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()).getView();
        for (int id : new int[]{R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6}) {
            View v = info.findViewById(id);
            // Integer.valueOf(...).equals makes untagged views (null tag) never match; every tile
            // carrying the tag is clicked.
            if (Integer.valueOf(function).equals(v.getTag())) v.performClick();
        }
        return next(home);
    }

    private static HomeInformationFragment info(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a fragment that is not the one sought is searched through its own child
            // manager, and the first match at any depth is returned; null means none in that
            // subtree.
            HomeInformationFragment i = f instanceof HomeInformationFragment ? (HomeInformationFragment) f : info(f.getChildFragmentManager());
            if (i != null) return i;
        }
        return null;
    }

    /** Waits until the screen, laid out again (frames need the clock to move), shows `text`. */
    static void shows(Activity a, String text) {
        waitUntil(() -> {
            idle(20);
            return screen(a).contains(text);
        });
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SurveyActivity surveys() {
        // The tile tagged 5 opens SurveyActivity; waiting for a seeded survey title means the
        // first page has arrived.
        SurveyActivity a = tile(home(), 5);
        shows(a, "Giờ mở cửa bể bơi");
        return a;
    }

    /** The option check box whose row shows `text`, within `root`. */
    private static CheckBox option(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // A check box matches when the whole text of its parent group starts with `text`,
                // so the label must be the row's first text. Direct children are tested before
                // their subtrees, and the first hit in that order wins.
                if (c instanceof CheckBox && texts(g).startsWith(text)) return (CheckBox) c;
                CheckBox b = option(c, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void add(String table, String json, int n) {
        for (int i = 0; i < n; i++) {
            // Every "#" becomes the index, and Gson's lenient parser accepts the single-quoted,
            // unquoted-key JSON the callers pass.
            JsonObject r = JsonParser.parseString(json.replace("#", "" + i)).getAsJsonObject();
            // Row i is one day plus i milliseconds old, so index 0 is the newest added row and all
            // are older than the seeded data; i = 21 gives now - 86,400,021.
            r.addProperty("at", System.currentTimeMillis() - 86_400_000L - i);
            server.db().insert(table, r);
        }
    }

    @Test
    public void surveyListShowsNewestFirstAndLoadsNextPage() {
        add("surveys", "{idLevel3:1,idCategory:1,creator:'BQL',title:'Cũ #',option:[]}", 22);
        SurveyActivity a = surveys();
        RecyclerView rv = a.findViewById(R.id.rvSurvey);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertTrue(screen(a).contains("Ban quản lý Sông Hồng Park View\nKhoảng 3 giờ trước"));
        // The 22 added surveys plus the seeded ones exceed one page of 20; scrolling to the last
        // row fetches the next page, bringing the total to 25.
        rv.scrollToPosition(19);
        waitUntil(() -> rv.getAdapter().getItemCount() == 25);
        assertTrue(server.calls.contains("GET /v1/api/survey/list/1/-1/1/2/20"));
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        add("surveys", "{idLevel3:1,idCategory:1,creator:'BQL',title:'Cũ #',option:[]}", 22);
        SurveyActivity a = surveys();
        RecyclerView rv = a.findViewById(R.id.rvSurvey);
        refreshWhileTheNextPageLoads(rv, a.findViewById(R.id.swipe_refresh));
    }

    @Test
    public void filterShowsOnlyChosenCategory() {
        SurveyActivity a = surveys();
        click(a, R.id.ivFilter);
        waitUntil(() -> dialog().contains("Vệ sinh môi trường"));
        ListView list = dialogShown().findViewById(R.id.lv_filter);
        // Item 0 of the filter dialog is chosen; the list request recorded afterwards has 1 where
        // the unfiltered request had -1.
        shadowOf(list).performItemClick(0);
        waitUntil(() -> !screen(a).contains("Giờ mở cửa bể bơi"));
        assertTrue(screen(a).contains("Có nên lắp thêm camera"));
        assertFalse(screen(a).contains("Thời điểm thu gom rác"));
        assertTrue(server.calls.contains("GET /v1/api/survey/list/1/1/1/1/20"));
    }

    @Test
    public void voteFromListAndFromDetailIsCountedAndShown() {
        SurveyActivity a = surveys();
        RecyclerView rv = a.findViewById(R.id.rvSurvey);
        // A vote from a list row moves the shown tally to +2, and the resident's single stored
        // vote names option 11.
        option(rv, "6:00 - 20:00").performClick();
        shows(a, "6:00 - 20:00\n+2");
        assertTrue(option(rv, "6:00 - 20:00").isChecked());
        assertFalse(option(rv, "5:30 - 21:00").isChecked());
        assertEquals(11, Db.i(server.db().where("survey_votes", "idResident", 1).get(0), "idOption"));

        // Row 1 opens the second survey; voting there adds a second vote row for the same
        // resident.
        rv.getChildAt(1).findViewById(R.id.layoutParent).performClick();
        SurveyDetailActivity d = next(a);
        shows(d, "Không cần");
        option(d.findViewById(R.id.listSurvey), "Không cần").performClick();
        shows(d, "Không cần\n+1");
        assertTrue(option(d.findViewById(R.id.listSurvey), "Không cần").isChecked());
        option(d.findViewById(R.id.listSurvey), "Không cần").performClick();
        idle(300);
        // The second tap on the option already chosen sends nothing, which leaves one update per
        // survey.
        assertEquals(2, server.calls.stream().filter(c -> c.contains("update-survey-vote")).count());
        assertEquals(2, server.db().where("survey_votes", "idResident", 1).size());
    }

    @Test
    public void tappingTheVotedOptionAgainKeepsItTicked() {
        SurveyActivity a = surveys();
        RecyclerView rv = a.findViewById(R.id.rvSurvey);
        option(rv, "6:00 - 20:00").performClick();
        shows(a, "6:00 - 20:00\n+2");
        // Tapping the ticked option again must neither untick it nor send another update, as
        // checked below.
        option(rv, "6:00 - 20:00").performClick();
        answered();
        assertTrue(option(rv, "6:00 - 20:00").isChecked());
        // the same in the survey's detail
        rv.getChildAt(0).findViewById(R.id.layoutParent).performClick();
        SurveyDetailActivity d = next(a);
        shows(d, "6:00 - 20:00\n+2");
        option(d.findViewById(R.id.listSurvey), "6:00 - 20:00").performClick();
        idle(300);
        assertTrue(option(d.findViewById(R.id.listSurvey), "6:00 - 20:00").isChecked());
        assertEquals(1, server.calls.stream().filter(c -> c.contains("update-survey-vote")).count());
        assertEquals(11, Db.i(server.db().where("survey_votes", "idResident", 1).get(0), "idOption"));
    }

    @Test
    public void detailShowsTheIconOfTheSurveysCategory() {
        // Survey 1 is of category 3, as its list row shows.
        SurveyDetailActivity d = detail();
        ImageView icon = d.findViewById(R.id.imageFeedback);
        // getCreatedFromResId gives the drawable resource the image view was set from.
        assertEquals(R.drawable.ic_feedback_category_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private SurveyDetailActivity detail() {
        SurveyActivity a = surveys();
        ((RecyclerView) a.findViewById(R.id.rvSurvey)).getChildAt(0).findViewById(R.id.layoutParent).performClick();
        SurveyDetailActivity d = next(a);
        // The scroll view turning visible is taken as the sign that the detail has loaded.
        waitUntil(() -> d.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return d;
    }

    @Test
    public void detailShowsCommentsOldestFirstAndLoadsOlderPage() {
        // 21 comments a day old, with "Ý kiến 0" the newest; together with the two seeded comments
        // that makes 23.
        add("survey_comments", "{idSurvey:1,idResident:2,content:'Ý kiến #'}", 21);
        SurveyDetailActivity d = detail();
        RecyclerView comments = d.findViewById(R.id.list_comment);
        assertEquals(20, comments.getAdapter().getItemCount());
        shows(d, "Trần Thị Bình\nNên mở sớm hơn cho người tập buổi sáng.\nKhoảng 2 giờ trước\nLê Văn Cường");
        // Shown oldest first, so the added comments, which are all older, sit above the seeded
        // ones.
        assertTrue(screen(d).contains("Ý kiến 0\n") && screen(d).indexOf("Ý kiến 0") < screen(d).indexOf("Nên mở sớm hơn"));
        click(d, R.id.layout_load_more);
        // Load more fetches the remaining three, and with none left the button hides.
        waitUntil(() -> comments.getAdapter().getItemCount() == 23);
        assertEquals(View.GONE, d.findViewById(R.id.layout_load_more).getVisibility());
    }

    @Test
    public void commentIsStoredAndAppended() {
        SurveyDetailActivity d = detail();
        type(d, R.id.edtComment, "Tôi chọn giữ như hiện nay");
        click(d, R.id.btnSend);
        shows(d, "Nguyễn Văn An\nTôi chọn giữ như hiện nay\nVừa xong");
        // Two seeded comments plus the new one.
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.list_comment)).getAdapter().getItemCount());
        assertEquals("", text(d, R.id.edtComment));
        assertEquals("Tôi chọn giữ như hiện nay", Db.s(server.db().find("survey_comments", "idResident", 1), "content"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        SurveyDetailActivity d = detail();
        click(d, R.id.btnSend);
        type(d, R.id.edtComment, "x");
        // Typing and then clearing checks that a field emptied after input also counts as empty,
        // not only one never touched.
        type(d, R.id.edtComment, "");
        click(d, R.id.btnSend);
        // idle(200) gives any request time to be made before the recorded calls are checked.
        idle(200);
        assertFalse(server.calls.toString().contains("create-survey-comment"));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.list_comment)).getAdapter().getItemCount());
    }
}
