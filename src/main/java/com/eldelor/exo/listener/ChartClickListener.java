/*
 * Single-method callback that is handed the clicked View.
 */
package com.eldelor.exo.listener;

import android.view.View;

public interface ChartClickListener {
    void onClick(View view);
}
