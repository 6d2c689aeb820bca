// Stand-in for Minecraft's StreamDecoder (intermediary class_9141): reads a value from a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {

    T decode(I buffer);

}
