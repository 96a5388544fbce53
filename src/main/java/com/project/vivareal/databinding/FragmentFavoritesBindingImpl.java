/*
 * Binds a FavoritesViewModel to a favorites screen: a not-logged-in container, an empty-state
 * container, a progress bar and a list. Three observables from the view model each own one
 * registration slot and one dirty bit: the not-logged flag, the loading flag and the favorites
 * list. The view model and a full rebind own two more bits. Changes set bits under
 * synchronized(this), and executeBindings recomputes and applies only the groups whose masks
 * match, re-registering each observable it reads.
 */
package com.project.vivareal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.project.vivareal.R;

public class FragmentFavoritesBindingImpl extends FragmentFavoritesBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bindings take indices 5 to 10 of the eleven-entry bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyBookmarkView, 5);
        sViewsWithIds.put(R.id.noBookmarkTitleView, 6);
        sViewsWithIds.put(R.id.noBookmarkDescriptionView, 7);
        sViewsWithIds.put(R.id.button_results, 8);
        sViewsWithIds.put(R.id.notLoggedTitle, 9);
        sViewsWithIds.put(R.id.loginButton, 10);
    }
    // views
    public final android.widget.FrameLayout rootLayout;

    public FragmentFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots follow: 0 for the not-logged flag, 1 for loading, 2 for the
        // favorites list.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Only views with bound values, indices 0 to 4, have their tags cleared here.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notLoggedContainer.setTag(null);
        this.emptyContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x10 is part of all three group masks, so every view is
                // refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 carries the view model; other ids return false.
        if (9 == variableId) {
            setViewModel((com.project.vivareal.viewmodel.FavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.project.vivareal.viewmodel.FavoritesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the view-model bit 0x8 refreshes all three groups, since each mask includes
            // it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The object is cast to the type registered in that slot by executeBindings.
        switch (localFieldId) {
            case 0 :
                return onFirstFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onFavoritesListChanged((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 callback for the not-logged flag; only the field id is checked, not the parameter.
     */
    public final boolean onFirstFlagChanged(androidx.databinding.ObservableBoolean ViewModelNotLogged, int fieldId) {
        // Field id 0 means the value changed; each callback sets only its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondFlagChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFavoritesListChanged(androidx.databinding.ObservableArrayList ViewModelFavorites, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock; bits set during the pass trigger
            // another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNotLoggedViewVISIBLEViewGONE = 0;
        boolean viewModelNotLoggedGet = false;
        boolean viewModelFavoritesIsEmpty = false;
        int viewModelFavoritesIsEmptyViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        com.project.vivareal.viewmodel.FavoritesViewModel viewModel = mViewModel;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelNotLogged = null;
        androidx.databinding.ObservableArrayList viewModelFavorites = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        // 0x1f covers every bit; each group below uses its own bit plus 0x8 and 0x10: 0x19
        // not-logged, 0x1a loading, 0x1c favorites.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // A null view model or null observable leaves the flag false, so the container
                    // is hidden with GONE.
                    if (viewModel != null) {
                        // read viewModel.getNotLogged()
                        viewModelNotLogged = viewModel.getNotLogged();
                    }
            // Re-registering each time keeps slot 0 pointing at whatever observable the current
            // view model returns.
            updateRegistration(0, viewModelNotLogged);


                    if (viewModelNotLogged != null) {
                        // read viewModel.getNotLogged().get()
                        viewModelNotLoggedGet = viewModelNotLogged.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelNotLoggedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read (viewModel.getNotLogged().get()) ? (View.VISIBLE) : (View.GONE)
                    viewModelNotLoggedViewVISIBLEViewGONE = ((viewModelNotLoggedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Example: a loading change sets only 0x2, which passes 0x1a but not 0x19 or 0x1c, so
            // only the progress bar visibility is updated.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }
            updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.getLoading().get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read (viewModel.getLoading().get()) ? (View.VISIBLE) : (View.GONE)
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                    // If there is no list, isEmpty stays false, so the empty container is hidden
                    // and bindFavorites receives null.
                    if (viewModel != null) {
                        // read viewModel.getFavorites()
                        viewModelFavorites = viewModel.getFavorites();
                    }
            updateRegistration(2, viewModelFavorites);


                    // An empty list shows the empty container; a non-empty one hides it.
                    if (viewModelFavorites != null) {
                        // read viewModel.getFavorites().isEmpty()
                        viewModelFavoritesIsEmpty = viewModelFavorites.isEmpty();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelFavoritesIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (viewModel.getFavorites().isEmpty()) ? (View.VISIBLE) : (View.GONE)
                    viewModelFavoritesIsEmptyViewVISIBLEViewGONE = ((viewModelFavoritesIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.notLoggedContainer.setVisibility(viewModelNotLoggedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.emptyContainer.setVisibility(viewModelFavoritesIsEmptyViewVISIBLEViewGONE);
            // The list is handed to the view model's static bindFavorites on every favorites-group
            // pass, whether or not its emptiness changed.
            com.project.vivareal.viewmodel.FavoritesViewModel.bindFavorites(this.recyclerView, viewModelFavorites);
        }
        // Loading true shows the progress bar; false hides it with GONE.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flags: 0x1L notLogged, 0x2L loading, 0x4L favorites, 0x8L viewModel, 0x10L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
