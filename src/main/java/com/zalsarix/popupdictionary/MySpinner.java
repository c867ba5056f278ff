/*
 * Replaces the spinner's own dropdown with an AlertDialog list, built from a layout and shown as a
 * system-alert window. The list reuses the spinner's adapter. Tapping an item sets the spinner's
 * selection and dismisses that dialog.
 */
package com.zalsarix.popupdictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

public class MySpinner extends Spinner implements AdapterView.OnItemClickListener {
	
    public MySpinner(Context context) {
        super(context);
    }
    
    /**
     * Holds the dialog built by the latest click; onItemClick dismisses it, and it is set before
     * any item can be tapped.
     */
    AlertDialog dialog;

    @Override
    public boolean performClick() {
        Dialog spinnerDialog = getDialog();
        Window window = spinnerDialog.getWindow();
        // The window type is changed before show, so the dialog opens as a system alert.
        window.getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        spinnerDialog.show();
        return true;
    }
    
    /**
     * Each click builds a new dialog and list view.
     */
    private Dialog getDialog() {
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        View view = inflate(getContext(), R.layout.spin_dialog, null);
        builder.setView(view);
        ListView listview = (ListView) view.findViewById(R.id.spin_list);
        
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(this);
        listview.setAdapter((ListAdapter) this.getAdapter());
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
              dialog.dismiss();
          }
        });
        dialog = builder.create();
        return dialog;
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.setSelection(position);
        dialog.dismiss();
    }   
}
