/*
 * Shows a dialog for naming a user point of interest and returns the edited POI together with its
 * list position. newInstance packs both into the arguments, onCreate unpacks them along with the
 * name length limit, and onCreateDialog shows the address (or the place type's title), the current
 * name and a live character counter. The positive button checks the name before closing, then
 * writes it into the POI and passes it to the listener, which comes from setPositiveButtonListener
 * or from the host activity in onAttach.
 */
package com.project.vivareal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.project.vivareal.R;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.pojos.UserPOI;

public class AddPoiDialogFragment extends DialogFragment implements TextWatcher {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String EXTRA_USER_POI = "com.project.vivareal.core.model.UserPOI";
    private static final String EXTRA_POSITION = "AddPoiDialogFragment.EXTRA_POSITION";

    public TextView addressText;
    public EditText nameEditText;
    public TextView lettersCountText;

    public UserPOI poi;
    public int position;
    /**
     * Read from resources and shown only as the counter's upper figure.
     */
    public int maxNameLength;
    public OnPositiveButtonClickListener positiveButtonListener;

    /**
     * Use this rather than the bare constructor: onCreate reads getArguments(), which would be
     * null otherwise.
     */
    public static AddPoiDialogFragment newInstance(UserPOI poi, int position) {
        AddPoiDialogFragment addPoiDialogFragment = new AddPoiDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_USER_POI, poi);
        bundle.putInt(EXTRA_POSITION, position);
        addPoiDialogFragment.setArguments(bundle);

        return addPoiDialogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit clears a previous validation error and refreshes the counter; for example,
        // typing "Casa" with a limit of 30 shows 4 against 30 in the letters_count format.
        nameEditText.setError(null);
        lettersCountText.setText(getString(R.string.letters_count, charSequence.length(), maxNameLength));
    }

    @Override
    public void afterTextChanged(Editable editable) { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only TrackableActionBarActivity hosts are checked; one that does not implement the
        // interface fails with a message naming its class, and other hosts leave the listener null
        // unless the setter was used.
        if (positiveButtonListener == null && context instanceof TrackableActionBarActivity) {
            try {
                positiveButtonListener = (OnPositiveButtonClickListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.getClass().getSimpleName() + " must implement OnPositiveButtonClickListener");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        poi = getArguments().getParcelable(EXTRA_USER_POI);
        position = getArguments().getInt(EXTRA_POSITION);
        maxNameLength = getResources().getInteger(R.integer.poi_name_max_length);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.fragment_add_poi, null);

        addressText = (TextView) contentView.findViewById(R.id.poi_address);
        nameEditText = (EditText) contentView.findViewById(R.id.poi_name);
        lettersCountText = (TextView) contentView.findViewById(R.id.letters_count);

        // A null or empty address falls back to the place type's title resource.
        if (poi.getAddress() != null && !poi.getAddress().isEmpty()) {
            addressText.setText(poi.getAddress());
        } else {
            addressText.setText(poi.getPlaceType().titleResId);
        }

        nameEditText.setText(poi.getName());
        lettersCountText.setText(getString(R.string.letters_count, nameEditText.getText().length(), maxNameLength));

        nameEditText.addTextChangedListener(this);

        final DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names of zero or one character, such as "A", are rejected; "Ab" passes
                        // and is written into the same POI object before the callback.
                        if (nameEditText.getText().length() <= 1) {
                            nameEditText.setError(getString(R.string.error_invalid_name));
                        } else {
                            poi.setName(nameEditText.getText().toString());
                            positiveButtonListener.onSavePoiConfirmed(poi, position);
                            dialog.dismiss();
                        }
                    }
                };

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setView(contentView)
                .setPositiveButton(R.string.add, positiveClickListener).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                })
                .create();

        // AlertDialog closes itself after its own button handler runs, so the positive button's
        // view listener is replaced once the dialog is shown; a failed check then keeps it open,
        // and only the success branch dismisses it.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveClickListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
        });

        return alertDialog;
    }

    /**
     * Setting the listener before attach makes onAttach skip the host lookup.
     */
    public void setPositiveButtonListener(OnPositiveButtonClickListener listener) {
        positiveButtonListener = listener;
    }

    public interface OnPositiveButtonClickListener {
        void onSavePoiConfirmed(UserPOI poi, int position);
    }
}
