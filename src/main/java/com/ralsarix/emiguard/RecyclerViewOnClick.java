package com.ralsarix.emiguard;

/**
 * Row clicks of a list, by the row's adapter position.
 */
public interface RecyclerViewOnClick {
    void onItemClick(int position);

    /**
     * Implementers may leave this empty, as EmiDetailFragment does.
     */
    void onItemLongClick(int position);
}
