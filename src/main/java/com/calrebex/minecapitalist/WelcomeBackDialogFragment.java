/*
 * Shows a welcome-back dialog with one long value formatted into a string resource. createAndShow
 * stores the value in the fragment's arguments and shows the dialog. onCreateView reads the value
 * back from those arguments and fills the label, and the OK button dismisses the dialog.
 */
package com.calrebex.minecapitalist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WelcomeBackDialogFragment extends DialogFragment {

    private long _Value;

    public WelcomeBackDialogFragment() {
    }

    public static void createAndShow(FragmentManager manager, long value) {
        // Any exception from building or showing the dialog is printed and dropped, so the caller
        // never sees a failure.
        try {
            WelcomeBackDialogFragment instance = new WelcomeBackDialogFragment();
            // A fragment argument, so a fragment that the system recreates still has it.
            Bundle args = new Bundle();
            args.putLong("value", value);
            instance.setArguments(args);
            instance.show(manager, "WelcomeBackDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_dialog_welcome_back, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Relies on createAndShow having set the arguments; a bundle without the key gives 0.
        _Value = getArguments().getLong("value");

        TextView valueLabel = fragView.findViewById(R.id.lbl_value);
        ResManager.setString(valueLabel, R.string.welcome_back_value, _Value);

        fragView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return fragView;
    }


}
