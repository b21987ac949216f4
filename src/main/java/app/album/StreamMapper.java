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
// import com.google.common.collect.c5_2;
// import com.google.common.collect.f4;
// import com.google.common.collect.f_2;
// import com.google.common.collect.j2_2;
// import com.google.common.collect.k2_2;
// import com.google.common.collect.n1_2;
// import com.google.common.collect.p2_2;
// import com.google.common.collect.q1_2;
// import com.google.common.collect.r2_2;
// import com.google.common.collect.t2_2;
// import com.google.common.collect.u1_2;
// import com.google.common.collect.w1_2;
// Codes 1-20 and the default are Guava collector internals (R8 merged them into this class); those
// that call Guava's public API are in, the rest (non-public Guava classes) wait below as comments.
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

//             case 1:
//                 // Codes 1 and 16 build the same call from the entry key and the value collection's
//                 // Spliterator; they differ only in the second argument passed with the key.
//                 Object key = ((Map.Entry) object).getKey();
//                 return c5_2.v(((Collection) ((Map.Entry) object).getValue()).spliterator(), new f_2(key, 0));

            case 2:
                return ((Collection) (object)).spliterator();

//             case 3:
//                 return ((k2_2) (object)).F();

//             case 4:
//                 return ((w1_2) (object)).a();

//             case 5:
//                 return ((t2_2) (object)).F();

//             case 6:
//                 return ((r2_2) (object)).a();

//             case 7:
//                 return ((n1_2) (object)).a();

//             case 8:
//                 return ((j2_2) (object)).a();

//             case 9:
//                 return ((q1_2) (object)).F();

//             case 10:
//                 return new f4((Map.Entry) object);

//             case 11:
//                 return ((u1_2) (object)).f();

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

//             case 16:
//                 Object entryKey = ((Map.Entry) object).getKey();
//                 return c5_2.v(((Collection) ((Map.Entry) object).getValue()).spliterator(), new f_2(entryKey, 1));

            case 17:
                return ImmutableMultiset.copyOf(((Multiset) (object)));

            case 18:
                return ImmutableSetMultimap.copyOf(((SetMultimap) (object)));

//             case 19:
//                 return ((p2_2) (object)).f();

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
