/*
 * A single Function whose behaviour is chosen by the type code given at construction, so one class
 * serves as many different stream mapping steps. Some cases flatten a map entry or a collection
 * into a Spliterator, and others copy Guava collections into immutable forms. The rest pick one
 * part of an item or an entry. The argument is cast differently in each case, so a code must only
 * be used with the input type its case expects.
 */
package app.album;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.SetMultimap;
import com.branomex.album.internal.entity.Item;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public final class StreamMapper implements Function {

    public final int type;

    public StreamMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (type) {
            case 0:
                // Code 0 maps an Item to its uri, the form in which ItemSelection collects URI
                // lists.
                return ((Item) object).uri;

            case 2:
                return ((Collection) (object)).spliterator();

            case 12:
                // Codes 12, 13, 17, 18 and 20 turn a mutable collection into its Guava immutable
                // counterpart. Code 20 keeps the TreeMap's sorted order and code 13 the
                // LinkedHashMap's insertion order.
                return ImmutableListMultimap.copyOf(((ListMultimap) (object)));

            case 13:
                return ImmutableMap.copyOf(((LinkedHashMap) object));

            case 14:
                return ((Map.Entry) object).getKey();

            case 15:
                return ((Map.Entry) object).getValue();

            case 17:
                return ImmutableMultiset.copyOf(((Multiset) (object)));

            case 18:
                return ImmutableSetMultimap.copyOf(((SetMultimap) (object)));

            case 20:
                return ImmutableSortedMap.copyOfSorted(((TreeMap) (object)));

            default:
                // Any other code expands a multiset entry into its element repeated getCount()
                // times. An entry of "a" with count 3 yields a Spliterator over "a", "a", "a".
                Multiset.Entry entry = (Multiset.Entry) object;
                return Collections.nCopies(entry.getCount(), entry.getElement()).spliterator();
        }
    }
}
