/*
 * Backs a RecyclerView with a list of items plus a set of selected row positions, posting an
 * adapter notification after each change. add, removeItem, clear and sort change the list and keep
 * the selected positions pointing at the same items; toggleSelection and clearSelection change
 * only the selection. Subclasses still supply view creation and binding.
 */
package burrows.apps.lib.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SelectableAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<T>();
    /**
     * Keys are row positions; entries are only ever put as true and unselecting deletes the key,
     * so size() counts selected rows.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    /**
     * Drops the selection with the rows. An empty list posts no notification. Otherwise a single
     * range removal covers all the removed rows.
     */
    public final void clear() {
        selectedItems.clear();
        int size = items.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                items.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public final boolean add(T object) {
        boolean response = items.add(object);
        // The new item is always appended, so its position is the last index.
        notifyItemInserted(items.size() - 1);
        return response;
    }


    public final T removeItem(int position) {
        final T object = items.remove(position);
        // Selected rows after the removed one move up with it.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            // The removed row's own selection is dropped; e.g. removing 2 from {1, 2, 4} gives {1,
            // 3}.
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, true);
            }
        }
        selectedItems = shifted;
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        return object;
    }

    public final void sort(Comparator<? super T> comparator) {
        List<T> selected = getSelectedItems();
        Collections.sort(items, comparator);
        // The selection follows its items to their new positions.
        selectedItems.clear();
        for (T item : selected) {
            selectedItems.put(items.indexOf(item), true);
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public final List<T> getSelectedItems() {
        List<T> ret = new ArrayList<T>();

        for (int i = 0; i < selectedItems.size(); i++) {
            // Key order is ascending position, so the result follows list order.
            ret.add(items.get(selectedItems.keyAt(i)));

        }

        return ret;
    }

    public final void update() {
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public final void toggleSelection(int pos) {

        // A position with no entry reads as false, so the first toggle selects it.
        boolean isChecked = !selectedItems.get(pos);

        if (isChecked) {
            selectedItems.put(pos, true);
        } else {
            selectedItems.delete(pos);
        }

        notifyItemChanged(pos);
    }
}
