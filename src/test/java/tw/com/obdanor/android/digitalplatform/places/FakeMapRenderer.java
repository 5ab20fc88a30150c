/*
 * Stands in for the map renderer with dynamic proxies so a test can read what the map screen
 * draws. The GoogleMap in map wraps a proxy whose calls all go to onMap, which keeps the camera
 * target and, for each added marker, a MarkerDelegate in drawn and a Marker in markers at the same
 * index. The constructor first plugs proxies into the factories, so camera updates and icons come
 * back as wrapped values that onMap and MarkerDelegate unwrap.
 */
package tw.com.obdanor.android.digitalplatform.places;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests only: the map renderer that the served maps library gets from Google Play services on a
 * phone (absent here). It keeps the camera and the markers drawn through the library's own
 * GoogleMap, CameraUpdateFactory, BitmapDescriptorFactory and Marker classes.
 */
class FakeMapRenderer {

    LatLng camera = new LatLng(0, 0);
    /**
     * Kept in the order of addMarker calls, one to one with drawn, so an index names the same
     * marker in both; clear empties both together.
     */
    final List<Marker> markers = new ArrayList<>();
    private final List<MarkerDelegate> drawn = new ArrayList<>();
    final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));

    FakeMapRenderer() {
        // the library's hooks for its renderer's factories: a camera update keeps its target,
        // an icon its source
        hook(CameraUpdateFactory.class, (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? null : a[0]));
        // An icon factory call such as fromResource(id) wraps the text "icon " plus its first
        // argument, so icon() can be compared with a resource id.
        hook(BitmapDescriptorFactory.class, (p, m, a) -> ObjectWrapper.wrap("icon " + (a == null || a.length == 0 ? "" : a[0])));
    }

    /**
     * Calls every public static void method of the factory that takes one argument, passing a
     * proxy of that argument's type whose calls all go to the given handler.
     */
    private static void hook(Class<?> factory, InvocationHandler renderer) {
        for (Method m : factory.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class && m.getParameterCount() == 1) {
                try {
                    m.invoke(null, proxy(m.getParameterTypes()[0], renderer));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    LatLng position(int marker) {
        return markers.get(marker).getPosition();
    }

    /** The source of the marker's icon, null for the default marker */
    Object icon(int marker) {
        // Only an icon set on the marker after it was added shows here, not one in its options; a
        // null argument to that setter clears it again.
        IObjectWrapper icon = drawn.get(marker).icon;
        return icon == null ? null : ObjectWrapper.unwrap(icon);
    }

    private Object onMap(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // Each camera call carries the update first; the hooked factory made it a wrapped
                // target, which becomes the camera.
                camera = (LatLng) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return null;
            case "getCameraPosition":
                return new CameraPosition(camera, 16, 0, 0);
            case "clear":
                markers.clear();
                drawn.clear();
                return null;
            case "addMarker":
                MarkerDelegate drawing = new MarkerDelegate((MarkerOptions) args[0]);
                // The delegate's interface is taken from the method's return type, so neither it
                // nor Marker's matching constructor is named in this code.
                Object delegate = proxy(method.getReturnType(), drawing);
                drawn.add(drawing);
                try {
                    markers.add(Marker.class.getConstructor(method.getReturnType()).newInstance(delegate));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // The Marker kept in markers wraps the same delegate that goes back to the
                // library.
                return delegate;
            default:
                return none(method);
        }
    }

    /** A drawn marker: its options, tag and icon */
    private static class MarkerDelegate implements InvocationHandler {
        final MarkerOptions options;
        IObjectWrapper tag, icon;

        MarkerDelegate(MarkerOptions options) {
            this.options = options;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getReturnType() == LatLng.class) return options.getPosition();
            if (method.getReturnType() == IObjectWrapper.class && (args == null || args.length == 0)) return tag;
            if (args != null && args.length == 1 && method.getParameterTypes()[0] == IObjectWrapper.class) {
                Object value = args[0] == null ? null : ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                // The tag and the icon setters differ only by value: an Integer is taken as the
                // tag, any other value or null as the icon.
                if (value instanceof Integer) tag = (IObjectWrapper) args[0];
                else icon = (IObjectWrapper) args[0];
                return null;
            }
            return none(method);
        }
    }

    /**
     * Answers false or zero for primitive returns and a proxy of the same kind for an interface,
     * so calls chained on an unhandled getter keep working; void and other types get null.
     */
    static Object none(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type.isInterface()) return proxy(type, (p, m, a) -> none(m));
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(FakeMapRenderer.class.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
