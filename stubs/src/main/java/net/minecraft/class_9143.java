// Stand-in for Minecraft's StreamMemberEncoder (intermediary class_9143): a value that writes itself to a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {

    void encode(T value, O buffer);

}
