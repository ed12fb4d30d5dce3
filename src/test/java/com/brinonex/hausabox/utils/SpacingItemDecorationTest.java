/*
 * Lays out a real three-column RecyclerView of six cells and asks SpacingItemDecoration, with
 * spacing 30, for each cell's offsets, once with edges and once without. Each row of an expected
 * array is one cell's left, right, top and bottom. The numbers follow the column: each column step
 * moves 30/3 = 10 from left to right, so every cell's left and right add up to 40 with edges or 20
 * without.
 */
package com.brinonex.hausabox.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacingItemDecorationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withEdgesOuterColumnsGetTheFullSpacingAndOnlyTheFirstRowATop() {
        // With edges: column c gets left 30−10c and right 10(c+1); every cell gets bottom 30, and
        // only the first row gets top 30.
        int[][] expected = {{30, 10, 30, 30}, {20, 20, 30, 30}, {10, 30, 30, 30},
                {30, 10, 0, 30}, {20, 20, 0, 30}, {10, 30, 0, 30}};
        assertArrayEquals(expected, offsets(true));
    }

    @Test
    public void withoutEdgesOuterSidesGetNothingAndRowsAfterTheFirstATop() {
        // Without edges: column c gets left 10c and right 20−10c; only rows after the first get
        // top 30, and bottoms are 0.
        int[][] expected = {{0, 20, 0, 0}, {10, 10, 0, 0}, {20, 0, 0, 0},
                {0, 20, 30, 0}, {10, 10, 30, 0}, {20, 0, 30, 0}};
        assertArrayEquals(expected, offsets(false));
    }

    /**
     * Left, right, top and bottom of each of six cells in a three-column grid spaced by 30.
     */
    private int[][] offsets(boolean includeEdge) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare View is enough, since only the child's position matters.
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Without a measure and layout pass the grid has no children, so the offsets array would
        // be empty; at 300 by 600 all six cells are laid out.
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);

        SpacingItemDecoration decoration = new SpacingItemDecoration(3, 30, includeEdge);
        int[][] offsets = new int[grid.getChildCount()][];
        for (int i = 0; i < offsets.length; i++) {
            Rect rect = new Rect();
            // A fresh Rect per cell keeps values from one cell out of the next.
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, new RecyclerView.State());
            // Same order as the expected arrays: left, right, top, bottom.
            offsets[i] = new int[] {rect.left, rect.right, rect.top, rect.bottom};
        }
        return offsets;
    }
}
