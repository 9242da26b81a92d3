// Stand-in for the TakePhoto photo library (no registry serves it): a small working replacement.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/** A take call held by the proxy: the target it runs on, the method and its arguments. */
public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    /** Runs the held call on its target. */
    public Object proceed() throws Exception {
        return method.invoke(target, args);
    }
}
