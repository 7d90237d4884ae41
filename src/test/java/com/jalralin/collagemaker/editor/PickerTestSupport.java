package com.jalralin.collagemaker.editor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.PickerFragment;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.MediaGridAdapter;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertTrue;

/** The picker as the editor opens it: a tap on a slot of the editor's slot list. */
final class PickerTestSupport {
    private PickerTestSupport() {
    }

    /** Taps slot's thumb (a position of the slot list): an empty slot's picker that opens, null for a filled slot, whose menu opens. */
    static PickerFragment tapSlot(EditActivity editor, int slot) {
        RecyclerView slots = editor.findViewById(R.id.qf);
        slots.measure(0, 0);
        slots.layout(0, 0, 1000, 200);
        slots.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.uo).performClick();
        ShadowLooper.idleMainLooper();
        Fragment picker = editor.getSupportFragmentManager().findFragmentByTag(PickerFragment.class.getName());
        return (PickerFragment) picker;
    }

    /** Taps slot's picker open, taps each file in the grid of tab and Next; waits until slot holds the first. */
    static void pick(EditActivity editor, int slot, int tab, File... files) {
        PickerFragment picker = tapSlot(editor, slot);
        RecyclerView grid = grid(picker, tab);
        for (File file : files) {
            tap(grid, file.getPath());
        }
        picker.requireView().findViewById(R.id.e_).performClick();
        EditorTestSupport.waitFor(() -> editor.lottieTemplate.imageAssets().get(slot).isReplacedDefaultAsset());
    }

    /** The grid of tab (0 all, 1 photos, 2 videos), once the gallery scan has filled it. */
    static RecyclerView grid(PickerFragment picker, int tab) {
        EditorTestSupport.waitFor(() -> find(picker.requireView(), tab) != null
                && find(picker.requireView(), tab).getAdapter().getItemCount() > 0);
        return find(picker.requireView(), tab);
    }

    private static RecyclerView find(View view, int tab) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MediaGridAdapter
                && view.getParent() instanceof RecyclerView
                && ((RecyclerView) view.getParent()).getChildAdapterPosition(view) == tab) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), tab);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the cell of grid showing path (as a person would: taps half a second apart). */
    static void tap(RecyclerView grid, String path) {
        MediaGridAdapter adapter = (MediaGridAdapter) grid.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).filePath.equals(path)) {
                position = i;
            }
        }
        assertTrue(path + " in the grid", position >= 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }
}
