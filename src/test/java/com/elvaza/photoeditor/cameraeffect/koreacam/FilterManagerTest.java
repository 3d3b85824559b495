/*
 * Robolectric tests of the Filter Manager screen, reached from the settings icon of the editor's
 * filter panel after a first start has seeded the filter table. filterManager keeps the editor and
 * the request it sent, so a test can start the manager again or hand its result back to the
 * editor. row, size and box read rows of the expandable list by flat position, counting group
 * headers and the children of expanded groups. The tests check the "ticked/total Filter" labels
 * and the group and filter check boxes. Apply writes the ticked filters to FilterDBManager with
 * RESULT_OK, while back, or apply with nothing changed, returns RESULT_CANCELED.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.FilterManagerActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    /**
     * Both set by filterManager; request is used again to restart the manager and to deliver its
     * result to the editor.
     */
    private Activity editor;
    private ShadowActivity.IntentForResult request;

    /** The first start seeds the filter table: Warm 3, Cool 2, Mono 2. */
    private static void firstStart() throws Exception {
        AppHost.grantPermissions();
        AppHost.launch();
        AppHost.settle(3000);
    }

    /** The editor's filter panel opens the Filter Manager. */
    private Activity filterManager() throws Exception {
        AppHost.addPhoto("Camera", 200, 100, Color.RED);
        editor = AppHost.openEditor();
        editor.findViewById(R.id.img_setting).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity manager = AppHost.start(request.intent);
        // Waits until the list holds the three seeded groups before any row is read.
        until(() -> ((ExpandableListView) manager.findViewById(R.id.elv_filter)).getExpandableListAdapter().getGroupCount() == 3);
        return manager;
    }

    /** The row at a flat position of the list (groups and the children of expanded groups). */
    private static View row(Activity manager, int flat) {
        ExpandableListView list = manager.findViewById(R.id.elv_filter);
        AppHost.settle(100);
        // getChildAt counts only on-screen rows, so the flat position is offset by the first
        // visible one. With group 0 expanded, flat 0 is its header, flats 1 to 3 are its three
        // children and flat 4 is the next group's header.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static String size(Activity manager, int flat) {
        return ((TextView) row(manager, flat).findViewById(R.id.lbl_size)).getText().toString();
    }

    private static CheckBox box(Activity manager, int flat, int id) {
        return row(manager, flat).findViewById(id);
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static List<String> visible() {
        List<String> names = new ArrayList<>();
        // Collects nicknames in the order getFilter(true) returns them; the tests read this as the
        // list of visible filters.
        for (Filter filter : FilterDBManager.getInstance().getFilter(true)) names.add(filter.getNickname());
        return names;
    }

    @Test
    public void applyWritesTheTickedFiltersAndThePanelListsOnlyThose() throws Exception {
        firstStart();
        Activity manager = filterManager();
        // Before any change the editor's panel lists all three groups.
        assertEquals(3, count(editor, R.id.rcv_filter_group));
        assertEquals("3/3 Filter", size(manager, 0));
        assertEquals("2/2 Filter", size(manager, 1));

        ((ExpandableListView) manager.findViewById(R.id.elv_filter)).expandGroup(0);
        // Unticking group 0's all box unticks each of its three filters; ticking one back gives
        // 1/3 and leaves the all box unticked.
        box(manager, 0, R.id.chk_all).performClick();
        assertEquals("0/3 Filter", size(manager, 0));
        for (int child = 1; child <= 3; child++) assertFalse(box(manager, child, R.id.chk_filter).isChecked());
        box(manager, 1, R.id.chk_filter).performClick();
        assertEquals("1/3 Filter", size(manager, 0));
        assertFalse(box(manager, 0, R.id.chk_all).isChecked());
        // Flat 4 is the second group's header, since group 0 is expanded with three children above
        // it.
        box(manager, 4, R.id.chk_all).performClick();
        assertEquals("0/2 Filter", size(manager, 4));

        manager.findViewById(R.id.lbl_apply).performClick();
        until(manager::isFinishing);
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // Only the one re-ticked Warm filter and the two Mono filters are left visible, in that
        // order.
        assertEquals(List.of("W1", "M1", "M2"), visible());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        AppHost.settle(500);
        // Once the editor gets the result, its panel drops the emptied group and lists two.
        assertEquals(2, count(editor, R.id.rcv_filter_group));
        assertEquals(1 + 1 + 2 + 3 + 1, count(editor, R.id.rcv_filter));
    }

    @Test
    public void groupsStartFromTheStoredFiltersAndTickBackToAll() throws Exception {
        firstStart();
        List<Filter> stored = FilterDBManager.getInstance().getAllFilter();
        // Index 3 is the fourth stored filter, and the asserts below show it belongs to the second
        // group, so that group opens at 1/2 with its all box unticked.
        stored.get(3).setVisible(false);
        FilterDBManager.getInstance().saveAllFilter(stored);

        Activity manager = filterManager();
        assertEquals("3/3 Filter", size(manager, 0));
        assertTrue(box(manager, 0, R.id.chk_all).isChecked());
        assertEquals("1/2 Filter", size(manager, 1));
        assertFalse(box(manager, 1, R.id.chk_all).isChecked());

        ((ExpandableListView) manager.findViewById(R.id.elv_filter)).expandGroup(1);
        assertFalse(box(manager, 2, R.id.chk_filter).isChecked());
        assertTrue(box(manager, 3, R.id.chk_filter).isChecked());
        // Ticking the one unticked filter brings the group back to 2/2 and ticks its all box
        // again.
        box(manager, 2, R.id.chk_filter).performClick();
        assertEquals("2/2 Filter", size(manager, 1));
        assertTrue(box(manager, 1, R.id.chk_all).isChecked());
    }

    @Test
    public void backOrApplyWithoutAChangeLeaveTheTableAlone() throws Exception {
        firstStart();
        Activity manager = filterManager();
        box(manager, 0, R.id.chk_all).performClick();
        // Back after unticking a group cancels, and all seven filters stay visible.
        manager.findViewById(R.id.img_back).performClick();
        AppHost.settle(500);
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());
        assertEquals(7, visible().size());

        // A fresh manager from the same request starts from the stored table, so apply with no
        // change also cancels.
        Activity again = AppHost.start(request.intent);
        until(() -> ((ExpandableListView) again.findViewById(R.id.elv_filter)).getExpandableListAdapter().getGroupCount() == 3);
        again.findViewById(R.id.lbl_apply).performClick();
        AppHost.settle(500);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
