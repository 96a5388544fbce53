/*
 * One page of the unit pager. getInstance stores the unit, its position and the fullscreen flag in
 * the arguments Bundle, so they survive the fragment being recreated. onCreateView reads them
 * back, builds a view model from them, and binds the title, price and the four detail fields with
 * their visibilities. It loads the image only when the view model provides a URL.
 */
package com.project.vivareal.core.common.pdp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.project.vivareal.core.R;
import com.project.vivareal.core.common.pdp.DevelopmentUnitTypeResourceAdapterCommon;
import com.project.vivareal.core.common.pdp.DevelopmentUnitTypeResourceAdapterViewModel;

import java.io.Serializable;

/**
 * One unit type of a development, a page of the listing page's unit pager: its title, first
 * image, price, area, rooms, bathrooms and parking spaces, as its view model gives them.
 */
public class DevelopmentUnitTypeResourceFragment extends Fragment {

    /**
     * Bundle keys shared by getInstance and onCreateView; a change must be made in both places.
     */
    private static final String UNIT = "unit";
    private static final String POSITION = "position";
    private static final String FULLSCREEN = "fullscreen";

    public static Fragment getInstance(DevelopmentUnitTypeResourceAdapterCommon unit, int position, boolean fullscreen) {
        Bundle arguments = new Bundle();
        // The unit is cast to Serializable, so any implementation passed in must be Serializable
        // or this line throws ClassCastException.
        arguments.putSerializable(UNIT, (Serializable) unit);
        arguments.putInt(POSITION, position);
        arguments.putBoolean(FULLSCREEN, fullscreen);
        Fragment fragment = new DevelopmentUnitTypeResourceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development_unit_type_resource, container, false);
        // Throws IllegalStateException if the fragment was created without arguments, that is, not
        // through getInstance.
        Bundle arguments = requireArguments();
        // Rebuilt on every view creation from the stored arguments, so nothing depends on state
        // kept in fields.
        DevelopmentUnitTypeResourceAdapterViewModel viewModel = new DevelopmentUnitTypeResourceAdapterViewModel(
                requireContext(),
                (DevelopmentUnitTypeResourceAdapterCommon) arguments.getSerializable(UNIT),
                arguments.getInt(POSITION),
                arguments.getBoolean(FULLSCREEN));

        ((TextView) view.findViewById(R.id.development_unit_title)).setText(viewModel.getDevelopmentUnitTitle());
        ((TextView) view.findViewById(R.id.development_unit_price)).setText(viewModel.getSalePrice());
        // Each detail field gets its text and its visibility together, so a field the view model
        // hides is not left showing old text.
        show(view.findViewById(R.id.development_unit_area), viewModel.getPrivateArea(), viewModel.getPrivateAreaVisibility());
        show(view.findViewById(R.id.development_unit_rooms), viewModel.getRooms(), viewModel.getRoomsVisibility());
        show(view.findViewById(R.id.development_unit_bathrooms), viewModel.getBathrooms(), viewModel.getBathroomsVisibility());
        show(view.findViewById(R.id.development_unit_garages), viewModel.getGarages(), viewModel.getGaragesVisibility());
        // Without an image URL the image view keeps whatever the layout declares.
        if (viewModel.getImageUrl() != null) {
            DevelopmentUnitTypeResourceAdapterViewModel.loadImage(
                    (ImageView) view.findViewById(R.id.development_unit_image), viewModel.getImageUrl(), viewModel.isFullScreen());
        }
        return view;
    }

    /**
     * Shared by the four detail fields so each is set in one call.
     */
    private static void show(TextView view, String text, int visibility) {
        view.setText(text);
        view.setVisibility(visibility);
    }
}
