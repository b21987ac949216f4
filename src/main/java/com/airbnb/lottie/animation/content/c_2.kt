/*
 * Wraps a single list, a, which each method reads as a different element type: flat name/value
 * string pairs (a, b, d, g), r_2 entries (c), EncoderEntry items (e) or ClassMapping items (f).
 * Nothing records which kind an instance holds, so callers must only use the methods that match
 * what they stored, or a cast fails at runtime.
 */
package com.airbnb.lottie.animation.content

import android.graphics.Path

import app.security.compat.HeaderChecks

import com.airbnb.lottie.utils.h_2
import com.bumptech.glide.load.ResourceEncoder

import encoders.EncoderEntry

import java.util.ArrayList

import mappings.ClassMapping

import okhttp3.s_2

class c_2(kind: Int) {
    @JvmField
    val a: ArrayList<Any?>

    init {
        // Every kind yields an empty list; only kind 5 presizes it to 20 slots.
        a = when (kind) {
            1 -> ArrayList()
            2 -> ArrayList()
            3 -> ArrayList()
            4 -> ArrayList()
            5 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    /**
     * HeaderChecks validates name and value before the pair is added; b adds without these checks.
     */
    fun a(name: String, value: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        HeaderChecks.addEntry(this, name, value)
    }

    fun b(name: String, value: String) {
        HeaderChecks.addEntry(this, name, value)
    }

    fun c(path: Path) {
        val trimPaths = a
        // Walks from the last entry to the first, skipping null entries and those whose b is true.
        // For each remaining entry, e and f are divided by 100 and g by 360 before being passed
        // with path to h_2.a.
        for (i in trimPaths.size - 1 downTo 0) {
            val trimPath = trimPaths[i] as r_2?
            if (trimPath != null && !trimPath.b) {
                h_2.a(path, trimPath.e.k() / 100f, trimPath.f.k() / 100f, trimPath.g.k() / 360f)
            }
        }
    }

    fun d(): s_2 {
        val map = a as ArrayList<String>
        // toTypedArray copies the pairs, so later changes to a do not alter the array given to
        // s_2.
        return s_2(map.toTypedArray())
    }

    @Synchronized
    open fun <Z> e(resourceClass: Class<Z>): ResourceEncoder<Z>? {
            val entries = a as ArrayList<EncoderEntry<Z>>
            val size = entries.size
            for (i in 0 until size)
            {
                // The first match in insertion order wins, and an entry registered for a supertype
                // of resourceClass also matches; null is returned when no entry does.
                if (entries[i].resourceClass.isAssignableFrom(resourceClass)) {
                    return entries[i].encoder
                }
            }
            return null
    }

    @Synchronized open fun f(
        resourceClass: Class<*>,
        dataClass: Class<*>
    ): ArrayList<Class<*>> {
        val resourceClasses: ArrayList<Class<*>> = ArrayList()
        // When dataClass is already a supertype of resourceClass, only dataClass is returned and
        // the mappings are not scanned.
        if (dataClass.isAssignableFrom(resourceClass)) {
            resourceClasses.add(dataClass)
            return resourceClasses
        }
        // Otherwise, collects each distinct toClass whose mapping accepts resourceClass and fits
        // dataClass, in list order; the result may be empty.
        for (entry in a as ArrayList<ClassMapping>) {
            if (entry.fromClass.isAssignableFrom(resourceClass) && dataClass.isAssignableFrom(entry.toClass) && !resourceClasses.contains(
                    entry.toClass
                )
            ) {
                resourceClasses.add(entry.toClass)
            }
        }
        return resourceClasses
    }

    fun g(name: String) {
        var i = 0
        // Names sit at even indices with their values right after them. On a case-insensitive
        // match both are removed and i steps back so the same index is checked again:
        // [A,1,b,2,a,3] with "a" leaves [b,2].
        while (i < a.size) {
            if (name.equals(a.get(i) as String?, ignoreCase = true)) {
                a.removeAt(i) // name
                a.removeAt(i) // value
                i -= 2
            }
            i += 2
        }
    }
}
