/*
 * Exercises the park screens on top of the nearby map. nearby() opens the map tab and waits for
 * markers, and the park list, search with its history, the favourites list and park details are
 * reached from there. Map and list internals are read by reflection: field reads a private field
 * declared on a given class, markers reads the map UI's live marker list, and tapMarker finds the
 * map's marker click listener and calls it with the chosen marker. rows binds a fresh holder for
 * every adapter position to read a list, while row scrolls to a laid-out row so it can be clicked.
 * Outcomes are checked against started intents, toasts, the map UI's last centre, the local
 * search-history database and the server's collects table.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanlatro.epark.aq.activity.DevelopActivity;
import com.lanlatro.epark.aq.activity.FindParkByScriptActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.ParkCollectActivity;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.activity.ParkListActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.fragment.FindParkFragment;
import com.lanlatro.epark.aq.fragment.NearByFragment;
import com.lanlatro.epark.aq.fragment.ParkListFragment;
import com.lanlatro.epark.aq.fragment.ParkSearchFragment;
import com.lanlatro.epark.aq.fragment.ParkSearchHisFragment;
import com.lanlatro.epark.aq.map.FindParkToMapUi;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.model.SearchHistoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.widget.tab.MainNavigateTabBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parks: the nearby map, navigation, the park list, search and its history, favourites and park details. */
public class ParksTest extends AppTest {

    /**
     * Looks the field up on c rather than on o's runtime class, so a private field declared on a
     * superclass can be read; getDeclaredField throws NoSuchFieldException if c does not declare
     * it.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Main on the 附近 tab, once the parks around the fix are on the map. */
    private static MainActivity nearby() throws Exception {
        // The tab is selected through MainNavigateTabBar directly, and the wait for tvAll marks
        // that the nearby screen has been built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(1);
        Ui.waitFor(() -> main.findViewById(R.id.tvAll) != null);
        // The marker list is read once and then watched; later assertions rely on the map UI
        // changing this same list in place.
        List<Marker> markers = markers(main);
        Ui.waitFor(() -> markers.size() > 0);
        return main;
    }

    /** The fragment of this class that the screen shows, once it is there. */
    private static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        List<T> found = new ArrayList<>();
        // A pass that finds no match adds nothing, so found only fills on a passing check, and
        // found.get(0) is the first match of the first such pass, in the fragment manager's order.
        Ui.waitFor(() -> {
            for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (c.isInstance(f)) found.add(c.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static FindParkToMapUi mapUi(MainActivity main) throws Exception {
        // mapUi is declared on FindParkFragment, so it is looked up there even though the instance
        // is a NearByFragment.
        return (FindParkToMapUi) field(fragment(main, NearByFragment.class), FindParkFragment.class, "mapUi");
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MainActivity main) throws Exception {
        // The cast is unchecked: each element is taken to be a Marker whose object is its
        // ParkModel.
        return (List<Marker>) field(mapUi(main), FindParkToMapUi.class, "parkMarkers");
    }

    private static List<String> names(List<Marker> markers) {
        List<String> names = new ArrayList<>();
        // Names follow the marker list's order, so the equality checks against it compare order as
        // well as content.
        for (Marker m : markers) names.add(((ParkModel) m.getObject()).getName());
        return names;
    }

    /** Taps the marker of the park with this name, through the listener the app gave the map. */
    private static ParkModel tapMarker(MainActivity main, String name) throws Exception {
        // The last marker with a matching name is used.
        Marker hit = null;
        for (Marker m : markers(main)) if (((ParkModel) m.getObject()).getName().equals(name)) hit = m;
        AMap map = mapUi(main).mapFunction.getAMapManage();
        // Reads the AMap's field named a, then calls every declared field of that object whose
        // type is exactly OnMarkerClickListener with the chosen marker.
        Object delegate = field(map, AMap.class, "a");
        for (Field f : delegate.getClass().getDeclaredFields()) {
            if (f.getType() == AMap.OnMarkerClickListener.class) {
                f.setAccessible(true);
                ((AMap.OnMarkerClickListener) f.get(delegate)).onMarkerClick(hit);
            }
        }
        return (ParkModel) hit.getObject();
    }

    /** The texts of all rows of a list, each from the first shown of these views of the row. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list, int... ids) {
        // A fresh holder is created and bound for every adapter position rather than reading
        // laid-out children, so rows out of view are included too. For each row the ids are tried
        // in order and only the first visible view's text is kept. For example, a history row that
        // hides tvSearchHistoryArea1 and shows tvSearchHistoryArea2 yields the second text.
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            for (int id : ids) {
                TextView text = holder.itemView.findViewById(id);
                if (text.getVisibility() == View.VISIBLE) {
                    texts.add(text.getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    /** Row i of a list as shown, scrolled to. */
    private static View row(RecyclerView list, int i) {
        // scrollToPosition only requests a scroll; the wait lets layout create the holder for that
        // position before its item view is returned.
        list.scrollToPosition(i);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView loaded(BaseRefreshFragment<?> f) {
        // Waits until the fragment's RecyclerView exists and its adapter holds items.
        Ui.waitFor(() -> f.mRecyclerView != null && f.mRecyclerView.getAdapter().getItemCount() > 0);
        return f.mRecyclerView;
    }

    private static String route(Intent intent) {
        // The intent must name the route planner's package. The returned part runs from &slat= up
        // to, but not including, &dev=, for example
        // &slat=30.5405&slon=117.065&dlat=30.5432&dlon=117.0631, with the start first and then the
        // destination. If either marker is missing, indexOf gives -1 and substring throws.
        assertEquals("com.autonavi.minimap", intent.getPackage());
        String uri = intent.getData().toString();
        return uri.substring(uri.indexOf("&slat="), uri.indexOf("&dev="));
    }

    @Test
    public void nearbyMapShowsParksFiltersThemOpensThePanelAndQueriesAgainAfterAMove() throws Exception {
        MainActivity main = nearby();
        List<Marker> markers = markers(main);
        // all is the unfiltered order; tvRoad keeps the two on-road zones and tvPark the other
        // four, each in that same order, and tvAll restores all six.
        List<String> all = Arrays.asList("人民路路内停车区", "市政府广场地下停车场", "湖心中路路内停车区", "迎江寺游客停车场", "菱湖公园停车场", "安庆站站前停车场");
        assertEquals(all, names(markers));
        main.findViewById(R.id.tvRoad).performClick();
        assertEquals(Arrays.asList("人民路路内停车区", "湖心中路路内停车区"), names(markers));
        main.findViewById(R.id.tvPark).performClick();
        assertEquals(Arrays.asList("市政府广场地下停车场", "迎江寺游客停车场", "菱湖公园停车场", "安庆站站前停车场"), names(markers));
        main.findViewById(R.id.tvAll).performClick();
        assertEquals(all, names(markers));

        // The panel lists name, address, distance and seats; the free seat count is taken from the
        // tapped ParkModel, not fixed in the test.
        ParkModel park = tapMarker(main, "人民路路内停车区");
        String panel = Ui.texts(main);
        assertTrue(panel, panel.contains("人民路路内停车区\n"));
        assertTrue(panel, panel.contains("安庆市迎江区人民路\n"));
        assertTrue(panel, panel.contains("距我351m\n"));
        assertTrue(panel, panel.contains("总车位:40个 剩余车位:" + park.getFree_num() + "个\n"));
        // rlNavigationContainer opens the park's details, not a route.
        main.findViewById(R.id.rlNavigationContainer).performClick();
        ParkInfoActivity info = Ui.next(main);
        assertEquals("人民路路内停车区", ((TextView) info.findViewById(R.id.tvParkName)).getText().toString());

        // the map moves 60 km north: the parks there replace these; a move back brings these again, once each
        mapUi(main).onCameraChangeFinish(new CameraPosition(new LatLng(31.0352, 116.9501), 16, 0, 0));
        Ui.waitFor(() -> names(markers).contains("桐城文庙停车场"));
        // Only the park near the new centre remains, so the markers were replaced, not added to.
        assertEquals(Arrays.asList("桐城文庙停车场"), names(markers));
        mapUi(main).onCameraChangeFinish(new CameraPosition(new LatLng(30.5405, 117.0650), 16, 0, 0));
        Ui.waitFor(() -> !names(markers).contains("桐城文庙停车场"));
        // Moving back restores the original six, each appearing once.
        assertEquals(all, names(markers));
        // a move of less than 500 m asks nothing: the markers stay the same objects
        Marker first = markers.get(0);
        // The new centre is 0.0025 degrees of latitude north of the last one, about 278 m at
        // roughly 111 km per degree, which is under 500 m.
        mapUi(main).onCameraChangeFinish(new CameraPosition(new LatLng(30.5430, 117.0650), 16, 0, 0));
        // More than 500 ms of wall time is allowed to pass, so a query, had one been sent, could
        // have replaced the markers before the identity check.
        long moved = System.currentTimeMillis();
        Ui.waitFor(() -> System.currentTimeMillis() - moved > 500);
        assertTrue(first == markers.get(0));
    }

    @Test
    public void navigationFromThePanelTheListAndTheDetailsHandsBothPointsToTheRoutePlanner() throws Exception {
        MainActivity main = nearby();
        tapMarker(main, "人民路路内停车区");
        main.findViewById(R.id.cbNavigation).performClick();
        // Coordinates are printed by Java's double formatting, so 117.0650 appears as 117.065; the
        // start is the location fix and the end is the tapped park.
        assertEquals("&slat=30.5405&slon=117.065&dlat=30.5432&dlon=117.0631", route(shadowOf(main).getNextStartedActivity()));

        main.findViewById(R.id.rlNavigationContainer).performClick();
        ParkInfoActivity info = Ui.next(main);
        // The details screen's own navigation button yields the same route.
        info.findViewById(R.id.tvNavigation).performClick();
        assertEquals("&slat=30.5405&slon=117.065&dlat=30.5432&dlon=117.0631", route(shadowOf(info).getNextStartedActivity()));

        main.findViewById(R.id.imgMapList).performClick();
        ParkListActivity list = Ui.next(main);
        RecyclerView rows = loaded(fragment(list, ParkListFragment.class));
        assertEquals("市政府广场地下停车场", rows(rows, R.id.txtName).get(1));
        // In the list, a row's llContainer starts navigation to that row's park rather than
        // opening its details.
        row(rows, 1).findViewById(R.id.llContainer).performClick();
        assertEquals("&slat=30.5405&slon=117.065&dlat=30.5369&dlon=117.0704", route(shadowOf(list).getNextStartedActivity()));
    }

    /** Opens a tab of the list's drawer, which marks that tab, and picks a row in it, which unmarks it. */
    private static List<String> pick(ParkListActivity list, int tab, int choices, int row) {
        // The tab label turns color_007ac8 when its choices open and returns to color_888888 after
        // a pick; the choice is clicked with a view built by the adapter for that position.
        TextView label = list.findViewById(tab);
        label.performClick();
        assertEquals(list.getResources().getColor(R.color.color_007ac8), label.getCurrentTextColor());
        ParkListFragment before = fragment(list, ParkListFragment.class);
        ListView lv = list.findViewById(choices);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        assertEquals(list.getResources().getColor(R.color.color_888888), label.getCurrentTextColor());
        // A pick replaces the list fragment, so the wait compares by identity with the fragment
        // shown before.
        Ui.waitFor(() -> fragment(list, ParkListFragment.class) != before);
        return rows(loaded(fragment(list, ParkListFragment.class)), R.id.txtName);
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void parkListFiltersByDistanceFeeAndTypeEachOnItsOwnTabAndARowOpensTheDetails() throws Exception {
        MainActivity main = nearby();
        main.findViewById(R.id.imgMapList).performClick();
        ParkListActivity list = Ui.next(main);
        // Unfiltered, the list holds seven parks.
        assertEquals(Arrays.asList("人民路路内停车区", "市政府广场地下停车场", "湖心中路路内停车区", "迎江寺游客停车场", "菱湖公园停车场", "安庆站站前停车场", "桐城文庙停车场"),
                rows(loaded(fragment(list, ParkListFragment.class)), R.id.txtName));
        // Choices on the three tabs combine, and each pick changes only its own tab. After
        // distance row 1 and type row 2, one park remains; resetting distance to row 0 keeps the
        // type and gives four; fee row 2 then leaves one, and fee row 1 leaves three.
        assertEquals(Arrays.asList("人民路路内停车区", "市政府广场地下停车场"), pick(list, R.id.tv_nearby, R.id.vLvArea, 1));
        assertEquals(Arrays.asList("市政府广场地下停车场"), pick(list, R.id.tv_type, R.id.vLvTimeFilter, 2));
        assertEquals(Arrays.asList("市政府广场地下停车场", "迎江寺游客停车场", "菱湖公园停车场", "安庆站站前停车场"), pick(list, R.id.tv_nearby, R.id.vLvArea, 0));
        assertEquals(Arrays.asList("迎江寺游客停车场"), pick(list, R.id.tv_fee, R.id.vLvPrice, 2));
        assertEquals(Arrays.asList("市政府广场地下停车场", "菱湖公园停车场", "安庆站站前停车场"), pick(list, R.id.tv_fee, R.id.vLvPrice, 1));
        // The labels show each tab's current choice: distance, fee and type, in that order.
        assertEquals("全部 收费 路外", label(list, R.id.tv_nearby) + " " + label(list, R.id.tv_fee) + " " + label(list, R.id.tv_type));

        // Row 1 of the final three-park list opens that park's details.
        row(fragment(list, ParkListFragment.class).mRecyclerView, 1).performClick();
        ParkInfoActivity info = Ui.next(list);
        assertEquals("菱湖公园停车场", label(info, R.id.tvParkName));
    }

    @Test
    public void theListOpenedBeforeAnyFixOffersItsDistancesAndLoadsAroundTheFirstFix() throws Exception {
        MainActivity main = nearby();
        // The fix returned by Ui.forgetFix is handed back through LocationFunction after the list
        // is open. Before that, the distance choices already number six; afterwards, all seven
        // parks load and distance row 1 filters as it does in the list test.
        AMapLocation fix = Ui.forgetFix();
        main.findViewById(R.id.imgMapList).performClick();
        ParkListActivity list = Ui.next(main);
        assertEquals(6, ((ListView) list.findViewById(R.id.vLvArea)).getAdapter().getCount());
        LocationFunction.getInstance().onLocationChanged(fix);
        assertEquals(7, rows(loaded(fragment(list, ParkListFragment.class)), R.id.txtName).size());
        assertEquals(Arrays.asList("人民路路内停车区", "市政府广场地下停车场"), pick(list, R.id.tv_nearby, R.id.vLvArea, 1));
    }

    /** The search screen opened from the map, with the keyword typed and searched from the keyboard. */
    private static ParkSearchFragment search(MainActivity main, String keyword) {
        main.findViewById(R.id.textSearch).performClick();
        FindParkByScriptActivity search = Ui.next(main);
        Ui.waitFor(() -> true);
        EditText key = search.findViewById(R.id.etKeyWord);
        key.setText(keyword);
        // The search is started through the editor action IME_ACTION_SEARCH rather than a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return fragment(search, ParkSearchFragment.class);
    }

    private static List<SearchHistoryModel> history(Activity a) {
        // open is called before the query, and the history is read for the current user's cust id.
        DatabaseImpl db = DatabaseImpl.getInstance(a);
        db.open();
        return db.querySearchHistorys(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
    }

    private static void assertMapAt(MainActivity main, double lat, double lng) throws Exception {
        // The map UI's getOldLat and getOldLng must match the park's coordinates within 1e-6, and
        // the nearby fragment must not be hidden.
        assertEquals(lat, mapUi(main).getOldLat(), 1e-6);
        assertEquals(lng, mapUi(main).getOldLng(), 1e-6);
        assertFalse(fragment(main, NearByFragment.class).isHidden());
    }

    @Test
    public void searchByKeywordListsParksAndPickingOneSavesItAndMovesTheMapThere() throws Exception {
        Ui.login("13800138000", "abc123");
        MainActivity main = nearby();
        // A blank keyword gives no rows and no toast.
        ParkSearchFragment empty = search(main, " ");
        Ui.waitFor(() -> true);
        assertEquals(0, empty.mRecyclerView.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        ParkSearchFragment found = search(main, "停车场");
        RecyclerView rows = loaded(found);
        assertEquals(Arrays.asList("市政府广场地下停车场", "迎江寺游客停车场", "菱湖公园停车场", "安庆站站前停车场", "桐城文庙停车场"), rows(rows, R.id.tvParkName));
        row(rows, 2).performClick();
        // Picking a result starts MainActivity and moves the map to that park.
        assertEquals(MainActivity.class.getName(), shadowOf(found.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertMapAt(main, 30.5336, 117.0439);
        row(rows, 3).performClick();
        assertMapAt(main, 30.5524, 117.0363);
        List<String> saved = new ArrayList<>();
        for (SearchHistoryModel h : history(main)) saved.add(h.getArea() + " " + h.getLatitude() + " " + h.getLongitude());
        // History is newest first, each entry holding its area name and its coordinates scaled by
        // a million, so 30.5524 becomes 30552400.
        assertEquals(Arrays.asList("安庆站站前停车场 30552400 117036300", "菱湖公园停车场 30533600 117043900"), saved);
    }

    @Test
    public void searchHistoryListsTheSavedSearchesMovesTheMapAndClears() throws Exception {
        // logged out: the history is kept under no user
        MainActivity main = nearby();
        // Each search picks its first row, which saves that park to the history.
        row(loaded(search(main, "菱湖")), 0).performClick();
        row(loaded(search(main, "站前")), 0).performClick();

        main.findViewById(R.id.textSearch).performClick();
        FindParkByScriptActivity search = Ui.next(main);
        ParkSearchHisFragment his = fragment(search, ParkSearchHisFragment.class);
        RecyclerView rows = loaded(his);
        // Each row shows one of two area views. The last row is the clear entry, so row 2 clears
        // the history, while rows 0 and 1 move the map, newest first.
        assertEquals(Arrays.asList("安庆站站前停车场", "菱湖公园停车场", "清除历史记录"), rows(rows, R.id.tvSearchHistoryArea1, R.id.tvSearchHistoryArea2));
        row(rows, 1).performClick();
        assertMapAt(main, 30.5336, 117.0439);
        row(rows, 0).performClick();
        assertMapAt(main, 30.5524, 117.0363);

        row(rows, 2).performClick();
        // Clearing empties both the adapter and the database rows for the same user key.
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(history(main).isEmpty());
    }

    @Test
    public void favouritesAreAddedAndRemovedInTheDetailsListedAndOpenTheirPark() throws Exception {
        MainActivity main = nearby();
        tapMarker(main, "安庆站站前停车场");
        main.findViewById(R.id.rlNavigationContainer).performClick();
        ParkInfoActivity info = Ui.next(main);
        info.findViewById(R.id.ivParkCollect).performClick();
        // Logged out, the favourite button starts LoginActivity instead of saving.
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        Ui.login("13800138000", "abc123");
        // The cust id is read after login; the checks below look for it together with the park id
        // in the server's collects table.
        String cust = AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
        info.findViewById(R.id.ivParkCollect).performClick();
        Ui.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(cust, "104"));

        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(3);
        // After the switch to tab 3, rl_wdsc opens ParkCollectActivity.
        Ui.waitFor(() -> main.findViewById(R.id.rl_wdsc) != null);
        main.findViewById(R.id.rl_wdsc).performClick();
        ParkCollectActivity mine = Ui.next(main);
        Ui.waitFor(() -> mine.mRecyclerView.getAdapter().getItemCount() > 0);
        // The row's position is found through rows, which binds every item, and row then scrolls
        // to it.
        int row = rows(mine.mRecyclerView, R.id.tvParkName).indexOf("安庆站站前停车场");
        assertEquals("安庆市宜秀区站前路", ((TextView) row(mine.mRecyclerView, row).findViewById(R.id.tvParkAdress)).getText().toString());
        row(mine.mRecyclerView, row).findViewById(R.id.llContainer).performClick();
        ParkInfoActivity fav = Ui.next(mine);
        Ui.waitFor(() -> label(fav, R.id.tvParkName).equals("安庆站站前停车场"));

        // Removing from the details asks for confirmation in a dialog, and txt_ok confirms it.
        fav.findViewById(R.id.ivParkCollect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Ui.waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(cust, "104"));

        // Adding again needs no dialog; the wait checks the server table itself.
        fav.findViewById(R.id.ivParkCollect).performClick();
        Ui.waitFor(() -> collected(cust, "104"));
        main.findViewById(R.id.rl_wdsc).performClick();
        ParkCollectActivity again = Ui.next(main);
        Ui.waitFor(() -> rows(again.mRecyclerView, R.id.tvParkName).contains("安庆站站前停车场"));
        row = rows(again.mRecyclerView, R.id.tvParkName).indexOf("安庆站站前停车场");
        // btnDelete removes the favourite straight from the list row.
        row(again.mRecyclerView, row).findViewById(R.id.btnDelete).performClick();
        Ui.waitFor(() -> !rows(again.mRecyclerView, R.id.tvParkName).contains("安庆站站前停车场"));
        assertFalse(collected(cust, "104"));
    }

    /**
     * True when any collects row has both this cust_id and this collect_id.
     */
    private static boolean collected(String cust, String park) {
        for (com.google.gson.JsonObject c : Ui.server().table("collects")) {
            if (c.get("cust_id").getAsString().equals(cust) && c.get("collect_id").getAsString().equals(park)) return true;
        }
        return false;
    }

    @Test
    public void parkDetailsShowPhotosSeatsAddressAndFeeImageAndSeatBookingIsInDevelopment() throws Exception {
        MainActivity main = nearby();
        ParkModel park = tapMarker(main, "市政府广场地下停车场");
        main.findViewById(R.id.rlNavigationContainer).performClick();
        ParkInfoActivity info = Ui.next(main);
        android.support.v4.view.ViewPager photos = info.findViewById(R.id.vpPictureShow);
        // Three photos give three progress radio buttons.
        Ui.waitFor(() -> photos.getAdapter().getCount() == 3);
        assertEquals(3, ((android.widget.RadioGroup) info.findViewById(R.id.rbPictureProgress)).getChildCount());
        String texts = Ui.texts(info);
        // Name, total seats, free seats from the tapped model and address must appear as
        // consecutive lines.
        assertTrue(texts, texts.contains("市政府广场地下停车场\n总车位: 300个\n剩余车位: " + park.getFree_num() + "个\n安庆市迎江区沿江东路\n"));
        android.widget.ImageView fee = info.findViewById(R.id.rivFeephoto);
        Ui.waitFor(() -> fee.getDrawable() != null);
        // the server's fee table is 320 x 200, the fallback picture 3:2
        assertEquals(1.6, fee.getDrawable().getIntrinsicWidth() / (double) fee.getDrawable().getIntrinsicHeight(), 0.01);

        info.findViewById(R.id.tvParkSeat).performClick();
        // Seat booking asks for login first; once logged in, it opens DevelopActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        Ui.login("13800138000", "abc123");
        info.findViewById(R.id.tvParkSeat).performClick();
        DevelopActivity develop = Ui.next(info);
        assertTrue(Ui.texts(develop).contains("车位预约"));
    }
}
