// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime is not served): only the
// calls the app's data bindings make. A layout's binding is found the way the generated mapper
// finds it: layout "item_test_account" -> <package>.databinding.ItemTestAccountBindingImpl.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String part : layoutName.split("_")) {
            if (part.isEmpty()) continue;
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        className.append("BindingImpl");
        try {
            Constructor<?> constructor = Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No data binding for layout " + layoutName, e);
        }
    }
}
