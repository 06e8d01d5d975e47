package site.melradex.yw.utils.mdid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Reaches the device's identifier service by reflection, so the app also runs where the service
 * is missing: MdidWorker then reports the reflective exception.
 */
public class Device {
    public static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private static final String SERVICE = "com.deviceid.IdentifierService";

    public interface MdidResultListener {
        void support(String oaid);
    }

    /**
     * Asks the service for the OAID and returns its code: MdidWorker.ErrorCode
     * .INIT_ERROR_RESULT_DELAY when the id will come to the listener; with another code nothing
     * comes.
     */
    public static int getDid(Context context, MdidResultListener listener) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> service = Class.forName(SERVICE);
        Class<?> callback = Class.forName(SERVICE + "$Callback");
        Object answer = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback},
                (proxy, method, args) -> {
                    if (method.getName().equals("onId")) {
                        listener.support((String) args[0]);
                    }
                    return null;
                });
        return (Integer) service.getMethod("requestId", Context.class, callback)
                .invoke(service.getConstructor().newInstance(), context, answer);
    }
}
