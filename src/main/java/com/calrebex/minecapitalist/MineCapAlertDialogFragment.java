/*
 * Shows a rounded alert dialog built from a DialogDefinition: a title, a body and up to two
 * buttons, each with an optional click handler. The string overloads chain down to the
 * DialogDefinition overload and fill in a default title and a single Ok button. onCreateView
 * copies the definition into the inflated layout and hides any button whose text is null or empty.
 * Each button that is shown runs its handler and then dismisses the dialog.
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
import android.widget.Button;
import android.widget.TextView;

import com.calrebex.minecapitalist.model.DialogDefinition;

/**
 * Only createAndShow sets _Definition, so build this fragment through those factories. A copy that
 * the framework recreates has no definition and closes.
 */
public class MineCapAlertDialogFragment extends DialogFragment {

    public static void createAndShow( FragmentManager fm, String body ){
        createAndShow( fm, "Mine Capitalist", body );
    }

    public static void createAndShow( FragmentManager fm, String title, String body ){
        DialogDefinition definition = new DialogDefinition();
        definition.title = title;
        definition.body = body;
        // negativeButton stays null, so these dialogs show only the Ok button.
        definition.positiveButton = "Ok";

        createAndShow( fm, definition );
    }

    public static void createAndShow( FragmentManager fm, DialogDefinition definition ){
        MineCapAlertDialogFragment instance = new MineCapAlertDialogFragment();
        // Set before show, because show only schedules the fragment and onCreateView reads this
        // field later.
        instance._Definition = definition;
        instance.show( fm, "MineCapAlertDialogFragment" );
    }

    private DialogDefinition _Definition;

    private TextView lbl_title;
    private TextView lbl_body;
    private Button btn_ok;
    private Button btn_cancel;

    /**
     * The framework calls an empty public constructor when it recreates a fragment.
     */
    public MineCapAlertDialogFragment(){

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
        // Recreated after a rotation: the definition and its handlers are gone
        if( _Definition == null ){
            dismissAllowingStateLoss();
            return null;
        }
        View fragView = inflater.inflate( R.layout.fragment_dialog_alert, container, false );

        // setup transparent background so rounded corners can be used
        getDialog().getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

        // Add reference to interface elements
        lbl_title = fragView.findViewById( R.id.lbl_title );
        lbl_body = fragView.findViewById( R.id.lbl_body );
        btn_ok = fragView.findViewById( R.id.btn_ok );
        btn_cancel = fragView.findViewById( R.id.btn_cancel );

        // Setup text and click handlers!
        lbl_title.setText( _Definition.title );
        lbl_body.setText( _Definition.body );

        // An empty string counts as no button, so a definition can drop either button by leaving
        // its text null or empty.
        if( _Definition.positiveButton != null && _Definition.positiveButton.length() > 0 ){
            // Positive button exists - display and setup it's click handler
            btn_ok.setVisibility( View.VISIBLE );
            btn_ok.setText( _Definition.positiveButton );
            btn_ok.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View view ){
                    // The handler runs before dismiss; with no handler, the button just closes the
                    // dialog.
                    if( _Definition.onPositiveButtonClick != null )
                        _Definition.onPositiveButtonClick.onClick( view );

                    dismiss();
                }
            });
        } else
            btn_ok.setVisibility( View.GONE );

        // The same rules as for the positive button apply: the text decides visibility, and the
        // handler is optional.
        if( _Definition.negativeButton != null && _Definition.negativeButton.length() > 0 ){
            // negative button exists - display and setup it's click handler
            btn_cancel.setVisibility( View.VISIBLE );
            btn_cancel.setText( _Definition.negativeButton );
            btn_cancel.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View view ){
                    if( _Definition.onNegativeButtonClick != null )
                        _Definition.onNegativeButtonClick.onClick( view );

                    dismiss();
                }
            });
        } else
            btn_cancel.setVisibility( View.GONE );

        return fragView;
    }

}
