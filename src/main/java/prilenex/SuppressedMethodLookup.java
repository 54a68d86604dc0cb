/*
 * Looks up Throwable's public addSuppressed method that takes one Throwable, doing this once
 * during class initialisation, and keeps it in addSuppressedMethod. The field stays null when no
 * such method is found.
 */
package prilenex;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedMethodLookup {

    public static final Method addSuppressedMethod;

    static {
        Method[] declaredMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(declaredMethods);
        Method addMethod = null;
        for (Method method : declaredMethods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] types = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(types, "getParameterTypes(...)");
                // Only an overload with exactly one parameter, of type Throwable, matches. Methods
                // of the same name with other signatures are passed over.
                final Class type = types.length == 1 ? types[0] : null;
                if (Intrinsics.areEqual(type, Throwable.class)) {
                    addMethod = method;
                    break;
                }
            }
        }
        for (Method method : declaredMethods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }

        addSuppressedMethod = addMethod;
    }
}
