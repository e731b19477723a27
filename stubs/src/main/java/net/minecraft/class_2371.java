// Stand-in for the game's DefaultedList (net/minecraft/util/collection/DefaultedList); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends java.util.AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    /** ofSize. */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        // Backed by a growable ArrayList with no null checks, unlike the game, whose ofSize list
        // is fixed-size and rejects null elements.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    /** of: an empty growable list. */
    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>()); }

    @Override
    public E get(int index) { return delegate.get(index); }

    @Override
    public E set(int index, E element) { return delegate.set(index, element); }

    @Override
    public void add(int index, E element) { delegate.add(index, element); }

    @Override
    public int size() { return delegate.size(); }
}
