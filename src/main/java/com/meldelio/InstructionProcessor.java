package com.meldelio;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Runs the tag container's method-call instructions, when the settings allow them: each calls the named public
 * static method that takes as many String parameters as the instruction has arguments.
 */
public class InstructionProcessor {

    /**
     * @return The calls' results as a JSON array (JSON null for a call that failed or returned nothing); an empty
     * string when method-call opcodes are off.
     */
    public String processInstructions(List<Instruction> instructions) {
        if (!Meldelio.getSettings().areMethodCallOpcodesEnabled()) {
            Logger.warn("Method call opcodes are not enabled; the instructions were not run.");
            return "";
        }
        JSONArray results = new JSONArray();
        for (Instruction instruction : instructions) {
            results.put(run(instruction));
        }
        return results.toString();
    }

    private Object run(Instruction instruction) {
        try {
            Class<?>[] parameterTypes = new Class<?>[instruction.arguments.length];
            Arrays.fill(parameterTypes, String.class);
            Method method = Class.forName(instruction.className).getMethod(instruction.methodName, parameterTypes);
            if (!Modifier.isStatic(method.getModifiers())) {
                Logger.warn(String.format("%s.%s is not static.", instruction.className, instruction.methodName));
                return null;
            }
            Object result = method.invoke(null, (Object[]) instruction.arguments);
            return result != null ? result.toString() : null;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
