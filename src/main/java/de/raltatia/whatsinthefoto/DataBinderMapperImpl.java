/*
 * Maps data binding layout ids and root-view tags to binding classes for two layouts,
 * fragment_shop and view_shop_owned_coins. A layout resource id is first turned into a small local
 * code through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then match that layout's expected
 * tag string before a binding object is built. getLayoutId works in the reverse direction, from
 * tag to resource id, and convertBrIdToString names binding variable ids. collectDependencies
 * lists the androidx base adapters mapper as a further mapper.
 */
package de.raltatia.whatsinthefoto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.raltatia.whatsinthefoto.databinding.FragmentShopBindingImpl;
import de.raltatia.whatsinthefoto.databinding.ViewShopOwnedCoinsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not one of these two.
     */
    private static final int LAYOUT_FRAGMENTSHOP = 1;

    private static final int LAYOUT_VIEWSHOPOWNEDCOINS = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.raltatia.whatsinthefoto.R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.raltatia.whatsinthefoto.R.layout.view_shop_owned_coins, LAYOUT_VIEWSHOPOWNEDCOINS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Example: an unknown layoutId maps to 0, skips this block and returns null at the end.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag fails with a RuntimeException rather than
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTSHOP: {
                    // The tag must equal this exact string. Any other tag for this layout throws
                    // IllegalArgumentException showing the value received.
                    if ("layout/fragment_shop_0".equals(tag)) {
                        return new FragmentShopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOPOWNEDCOINS: {
                    if ("layout/view_shop_owned_coins_0".equals(tag)) {
                        return new ViewShopOwnedCoinsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_shop_owned_coins is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Multi-root variant with no case for either layout. For a non-empty array it returns null,
     * unless the layout is known and the first view has no tag, in which case it throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0. For example, "layout/fragment_shop_0" gives
        // R.layout.fragment_shop.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids missing from the table, for example 3, give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding variable names indexed by id, where 0 is "_all". Because the table sits in a nested
     * class, it is built only on first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "coins");
            sKeys.put(2, "viewState");
        }
    }

    /**
     * Tag-to-resource table read by getLayoutId. Its keys are the same tag strings that
     * getDataBinder compares against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/fragment_shop_0", de.raltatia.whatsinthefoto.R.layout.fragment_shop);
            sKeys.put("layout/view_shop_owned_coins_0", de.raltatia.whatsinthefoto.R.layout.view_shop_owned_coins);
        }
    }
}
