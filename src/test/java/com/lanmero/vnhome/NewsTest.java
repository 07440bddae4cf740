/*
 * Tests of the news screen, reached as home tile 2, for a resident and for a guest: each category
 * in its own tab, a refresh racing the next-page load, the guest's empty area tab, and opening an
 * article. The tab helper selects a tab, takes that tab's fragment view from the ViewPagerAdapter,
 * and polls until the expected text appears. Request paths in the server call log show which list
 * or article was asked for.
 */
package com.lanmero.vnhome;

import static com.lanmero.vnhome.SurveyTest.idle;
import static com.lanmero.vnhome.SurveyTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanmero.vnhome.activity.NewDetailActivity;
import com.lanmero.vnhome.activity.NewsActivity;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;

import org.junit.Test;

public class NewsTest extends AppTestBase {
    /**
     * Enters as a guest from the login screen, then opens home tile 2, which is the news screen.
     */
    private static NewsActivity guestNews() {
        LoginActivity login = startApp();
        click(login, R.id.tvLoginGuest);
        return tile(next(login), 2);
    }

    /** Selects tab `i` and waits until its page shows `text`; gives the page. */
    private static View tab(NewsActivity a, int i, String text) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(i).select();
        // The page is taken from the adapter's fragment for index i, not from the pager's current
        // child, so it is always the view of that exact tab.
        View page = ((ViewPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView();
        waitUntil(() -> {
            // Each poll idles for 20 ms so that posted main-looper work can bind the fetched list
            // before the text check.
            idle(20);
            return texts(page).contains(text);
        });
        return page;
    }

    @Test
    public void residentSeesEachCategoryInItsTab() {
        NewsActivity a = tile(home(), 2);
        // Tab 0 shows the parking discount but not the power-cut notice, which belongs to tab 2,
        // so categories must not leak between tabs.
        assertFalse(texts(tab(a, 0, "Giảm 20% phí gửi xe")).contains("Lịch cắt điện"));
        tab(a, 1, "Ưu đãi vệ sinh điều hòa trọn gói\n28/04/2024");
        tab(a, 2, "Lịch cắt điện toàn khu ngày 15/05\n10/05/2024\nHướng dẫn phân loại rác");
        tab(a, 3, "Bảo trì thang máy tòa A\n12/05/2024\nDiễn tập phòng cháy");
        // The resident's request path carries 1 where the guest's carries 0.
        assertTrue(server.calls.contains("GET /v1/api/news/get-list-news/1/4/1/20"));
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        copies("news", 1, 25);
        View page = tab(tile(home(), 2), 0, "Giảm 20% phí gửi xe");
        RecyclerView l = page.findViewById(R.id.list_news);
        // Page one must be full, with 20 items, before the refresh is raced against the load of
        // the next page.
        waitUntil(() -> l.getAdapter().getItemCount() == 20);
        refreshWhileTheNextPageLoads(l, page.findViewById(R.id.swipe_refresh));
    }

    @Test
    public void guestSeesNewsForEveryoneAndNoDataForAreaNews() {
        NewsActivity a = guestNews();
        tab(a, 0, "Giảm 20% phí gửi xe");
        // For a guest, tab 3 must show the no-data text instead of area news.
        View area = tab(a, 3, a.getString(R.string.news_no_data));
        assertTrue(server.calls.contains("GET /v1/api/news/get-list-news/0/4/1/20"));
        assertFalse(texts(area).contains("Bảo trì thang máy"));
    }

    @Test
    public void tappedNewsOpensItsArticle() {
        NewsActivity a = guestNews();
        View page = tab(a, 2, "Hướng dẫn phân loại rác");
        ((RecyclerView) page.findViewById(R.id.list_news)).getChildAt(1).performClick();
        NewDetailActivity d = next(a);
        WebView web = d.findViewById(R.id.web_view);
        // The article is loaded asynchronously into the WebView through loadDataWithBaseURL, so
        // the test polls until the shadow records a load.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Rác hữu cơ bỏ túi xanh"));
        assertTrue(server.calls.contains("GET /v1/api/news/get-news-by-id/3"));
    }
}
