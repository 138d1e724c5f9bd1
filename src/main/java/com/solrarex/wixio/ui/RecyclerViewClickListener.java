/*
 * Callback for a click on a list item, given its view and position.
 */
package com.solrarex.wixio.ui;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
