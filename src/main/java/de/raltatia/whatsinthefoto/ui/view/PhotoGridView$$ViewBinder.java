/*
 * Wires a PhotoGridView to its layout. Each of four required views gets a click listener that
 * casts the clicked view to PhotoView and passes it to onPhotoClick. photoViews is then set to the
 * four photo views in order ivPhoto0 to ivPhoto3. findRequiredView fails if a view is missing, and
 * the quoted string names the member in that error. unbind clears only the list reference, and the
 * click listeners stay attached.
 */
package de.raltatia.whatsinthefoto.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.widget.PhotoView;

public class PhotoGridView$$ViewBinder<T extends PhotoGridView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558534, "method 'onPhotoClick'");
        // A debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
        // onPhotoClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // castParam fails when the clicked view is not a PhotoView.
                target.onPhotoClick(finder.<PhotoView>castParam(p0, "doClick", 0, "onPhotoClick", 0));
            }
        });
        view = finder.findRequiredView(source, 2131558535, "method 'onPhotoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhotoClick(finder.<PhotoView>castParam(p0, "doClick", 0, "onPhotoClick", 0));
            }
        });
        view = finder.findRequiredView(source, 2131558536, "method 'onPhotoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhotoClick(finder.<PhotoView>castParam(p0, "doClick", 0, "onPhotoClick", 0));
            }
        });
        view = finder.findRequiredView(source, 2131558537, "method 'onPhotoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhotoClick(finder.<PhotoView>castParam(p0, "doClick", 0, "onPhotoClick", 0));
            }
        });
        // The list order fixes the index: element 2, for example, is the ivPhoto2 view.
        target.photoViews = ButterKnife.Finder.listOf(
            finder.<PhotoView>findRequiredView(source, R.id.ivPhoto0, "field 'photoViews'"), 
            finder.<PhotoView>findRequiredView(source, R.id.ivPhoto1, "field 'photoViews'"), 
            finder.<PhotoView>findRequiredView(source, R.id.ivPhoto2, "field 'photoViews'"), 
            finder.<PhotoView>findRequiredView(source, R.id.ivPhoto3, "field 'photoViews'"));
    }

    @Override public void unbind(T target) {
        // After unbind, photoViews is null until bind runs again, so the target must not read it
        // in between.
        target.photoViews = null;
    }
}
