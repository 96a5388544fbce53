// Stands in for the binding class that the data-binding compiler generates from res/layout/fragment_favorites.xml
// (the build here has no data-binding compiler): the views and the view model that FragmentFavoritesBindingImpl binds.
package com.project.vivareal.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.viewmodel.FavoritesViewModel;

/**
 * This stub omits the static inflate and bind factories and the getViewModel getter that the
 * generated class provides. Here the view model can be set but not read back from outside.
 */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
    public final AppCompatButton buttonResults;
    public final ConstraintLayout emptyBookmarkView;
    public final AppCompatButton loginButton;
    public final AppCompatTextView noBookmarkDescriptionView;
    public final AppCompatTextView noBookmarkTitleView;
    public final AppCompatTextView notLoggedTitle;
    public final ConstraintLayout notLoggedContainer;
    public final ConstraintLayout emptyContainer;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    protected FavoritesViewModel mViewModel;

    protected FragmentFavoritesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       AppCompatButton buttonResults, ConstraintLayout emptyBookmarkView,
                                       AppCompatButton loginButton, AppCompatTextView noBookmarkDescriptionView,
                                       AppCompatTextView noBookmarkTitleView, AppCompatTextView notLoggedTitle,
                                       ConstraintLayout notLoggedContainer, ConstraintLayout emptyContainer,
                                       RecyclerView recyclerView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.buttonResults = buttonResults;
        this.emptyBookmarkView = emptyBookmarkView;
        this.loginButton = loginButton;
        this.noBookmarkDescriptionView = noBookmarkDescriptionView;
        this.noBookmarkTitleView = noBookmarkTitleView;
        this.notLoggedTitle = notLoggedTitle;
        this.notLoggedContainer = notLoggedContainer;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(FavoritesViewModel viewModel);
}
