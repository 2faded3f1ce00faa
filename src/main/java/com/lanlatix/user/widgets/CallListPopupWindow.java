/*
 * The menu under the top bar's call button: call the driver (row 0) or customer service (row 1).
 * The owner anchors it and handles the rows through setOnItemClickListener.
 */
package com.lanlatix.user.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.ListPopupWindow;

import com.lanlatix.user.R;

public class CallListPopupWindow extends ListPopupWindow {

    public CallListPopupWindow(Context context) {
        super(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{
                context.getString(R.string.btn_call_driver),
                context.getString(R.string.btn_call_lanlatix_support)
        }));
        setModal(true);
    }
}
