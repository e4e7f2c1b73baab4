/*
 * Holds the target object, method name, signature string and argument array of one method
 * invocation, readable through public fields or getters.
 */
package com.meldelio;

public class MethodCall {
    public Object target;
    public String methodName;
    public String signature;
    public Object[] arguments;

    public MethodCall(Object target, String methodName, String signature, Object[] arguments) {
        this.target = target;
        this.methodName = methodName;
        this.signature = signature;
        this.arguments = arguments;
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by every holder of this
     * MethodCall.
     */
    public Object[] getArguments() {
        return this.arguments;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public String getSignature() {
        return this.signature;
    }

    public Object getTarget() {
        return this.target;
    }
}
