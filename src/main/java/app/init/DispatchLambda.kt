/*
 * Wraps twenty-nine small one-argument behaviours in a single function object and exposes each as
 * a shared companion instance. The behaviours cover view child iteration, preference entry
 * formatting, DataStore corruption handlers, type and adapter factories, reflection-based name
 * rendering, casts and binding lookups. invoke switches on kind and casts its argument to the type
 * that branch expects. It then either answers inline or delegates to a helper. The helpers
 * formatEntry, createTypeAdapter and lookupBinding switch on kind again, so one kind value picks
 * both the invoke branch and the helper variant. An argument of the wrong type fails with
 * ClassCastException at the cast.
 */
package app.init

import a1.CorruptionResult
import a1.PreferenceKey
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import b5.Checks
import ca.ClassAdapter
import ca.ClassReferences
import ca.ModuleAdapter
import ca.SignatureMapper
import ca.TypeAdapter
import ca.TypeRenderer
import com.google.android.gms.common.util.ProcessUtils
import gc.ItemSequence
import i9.EmptyValue
import ia.f1_2
import ia.q0_2
import ia.w_2
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import jb.k_2
import jc.DispatcherElement
import jc.ExecutorElement
import l9.ContextElement
import la.ParameterImpl
import oa.ClassNameResolver
import sc.ModuleBinding
import t9.ObjectFunction
import tc.ConfigBuilder
import app.ulong.BindingRegistry
import x0.CorruptionException
import z9.ClassKey

/**
 * kind is fixed at construction; any value not listed in invoke falls to the final ConfigBuilder
 * branch, which is how instance 28 is served.
 */
class DispatchLambda(val kind: Int) : kotlin.jvm.internal.l_2(1), ObjectFunction {
    companion object {
        /**
         * Each instance is shared, so every caller must pass the argument type that its kind casts
         * to.
         */
        @JvmField val childIterator = DispatchLambda(0)
        @JvmField val emptyForContext = DispatchLambda(1)
        @JvmField val preferenceEntryFormatter = DispatchLambda(2)
        @JvmField val sessionsCorruptionHandler = DispatchLambda(3)
        @JvmField val settingsCorruptionHandler = DispatchLambda(4)
        @JvmField val nonNullTypeFactory = DispatchLambda(5)
        @JvmField val concurrentMapFactory = DispatchLambda(6)
        @JvmField val nullableTypeFactory = DispatchLambda(7)
        @JvmField val classAdapterFactory = DispatchLambda(8)
        @JvmField val moduleAdapterFactory = DispatchLambda(9)
        @JvmField val returnTypeName = DispatchLambda(10)
        @JvmField val className = DispatchLambda(11)
        @JvmField val functionSignature = DispatchLambda(12)
        @JvmField val propertySignature = DispatchLambda(13)
        @JvmField val parameterTypeText = DispatchLambda(14)
        @JvmField val parameterTypeLabel = DispatchLambda(15)
        @JvmField val classNameLabel = DispatchLambda(16)
        @JvmField val arrayAwareEntryFormatter = DispatchLambda(17)
        @JvmField val sequenceIterator = DispatchLambda(18)
        @JvmField val identity = DispatchLambda(19)
        @JvmField val isNull = DispatchLambda(20)
        @JvmField val lineIdentity = DispatchLambda(21)
        @JvmField val charSequenceToString = DispatchLambda(22)
        @JvmField val dispatcherCast = DispatchLambda(23)
        @JvmField val executorCast = DispatchLambda(24)
        @JvmField val ignoreThrowable = DispatchLambda(25)
        @JvmField val bindingLookup = DispatchLambda(26)
        @JvmField val wrappedBindingLookup = DispatchLambda(27)
        @JvmField val emptyBuilder = DispatchLambda(28)
    }
    override fun invoke(obj: Any?): Any? {
      when (kind) {
        // A plain View or null gives null; only a ViewGroup gets an iterator, starting at child
        // index 0.
        0 -> { val view = obj as View?
        return if (view is ViewGroup) ChildViewIterator(view, 0) else null
 }
        // The Context only has its type checked by the cast; the result is EmptyValue whatever
        // context is passed.
        1 -> { val it = obj as Context
        return (EmptyValue) }
        2 -> return formatEntry(obj as Map.Entry<*, *>) 
        3 -> { val e = obj as CorruptionException
    // The warning carries the process name so reports from different processes can be told apart;
    // kind 4 differs only in its tag and message text.
    Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in " + currentProcessName() + ".", e) 
    return CorruptionResult(true) }
        4 -> { val e = obj as CorruptionException
    Log.w("SessionsSettings", "CorruptionException in settings DataStore in " + currentProcessName() + ".", e)
    return CorruptionResult(true) }
        5 -> return createTypeAdapter(obj as Class<*>) 
        6 -> { val cls = obj as Class<*>
        // The class argument only has its type checked; each call returns a new, empty map.
        return ConcurrentHashMap<Any, Any>() }
        7 -> return createTypeAdapter(obj as Class<*>) 
        8 -> { val cls = obj as Class<*>
        return ClassAdapter(cls) }
        9 -> { val cls = obj as Class<*>
        return ModuleAdapter(cls) }
        10 -> { val m = obj as Method
        return ClassNameResolver.resolve(m.returnType) }
        11 -> return describeClass(obj as Class<*>) 
        12 -> { val w = obj as w_2
        // Two renderings of the function are joined with " | ", the second being its mapped
        // signature as a string; kind 13 does the same for a property.
        return k_2.e.v(w) + " | " + SignatureMapper.mapFunction(w).asString() }
        13 -> { val q0 = obj as q0_2
        return k_2.e.v(q0) + " | " + SignatureMapper.mapProperty(q0).asString() }
        14 -> return renderParameterType(obj as f1_2) 
        15 -> return renderParameterType(obj as f1_2) 
        16 -> return describeClass(obj as Class<*>) 
        17 -> return formatEntry(obj as Map.Entry<*, *>) 
        18 -> { val sequence = obj as ItemSequence
        return sequence.iterator() }
        19 -> return obj 
        // True only for null; every other value, even an empty one, gives false.
        20 -> return obj == null 
        21 -> { val s = obj as String
        return s }
        22 -> { val s = obj as CharSequence
        return s.toString() }
        // Because as? is used, null or an element of another type yields null instead of throwing.
        23 -> { val c = obj as ContextElement?
        return c as? DispatcherElement }
        24 -> { val c = obj as ContextElement?
        return c as? ExecutorElement }
        25 -> { val e = obj as Throwable?
        
            return null }
        26 -> return lookupBinding(obj as ClassKey) 
        27 -> return lookupBinding(obj as ClassKey) 
        else -> { val builder = obj as ConfigBuilder
        
            return Unit }
      }
    }

    /**
     * Kind 2 casts the key to PreferenceKey and indents by two spaces, so a key named count with
     * value 3 gives "  count = 3"; other kinds expect a String or null key and give "count=3",
     * with a null key printed as "null=3".
     */
    fun formatEntry(e: Map.Entry<*, *>): CharSequence {
	when (kind) {
	    2 -> return "  ${(e.key as PreferenceKey).name} = ${e.value}"
	    else -> {
	        val key = e.key as String?
	        val value = e.value
	        // Arrays are printed by content, everything else by toString()
	        val ss = when (value) {
	            is BooleanArray -> value.contentToString()
	            is CharArray -> value.contentToString()
	            is ByteArray -> value.contentToString()
	            is ShortArray -> value.contentToString()
	            is IntArray -> value.contentToString()
	            is FloatArray -> value.contentToString()
	            is LongArray -> value.contentToString()
	            is DoubleArray -> value.contentToString()
	            is Array<*> -> value.contentToString()
	            else -> value!!.toString()
	        }
	        return "$key=$ss"
	    }
	}
}

fun describeClass(c: Class<*>): String {
    return ClassNameResolver.resolve(c)
}

fun renderParameterType(p: f1_2): CharSequence {
    // The cast assumes every parameter is a ParameterImpl; any other implementation throws
    // ClassCastException.
    val tr = p as ParameterImpl
    return TypeRenderer.render(tr.type)
}

// kind 5 builds a non-nullable type, the other kind a nullable one
fun createTypeAdapter(cls: Class<*>): TypeAdapter {
    // Both branches wrap the class with ClassReferences.of and pass EmptyValue for two arguments;
    // only the boolean flag differs.
    when (kind) {
        5 -> return Checks.createType(ClassReferences.of(cls), EmptyValue, false, EmptyValue)
        else -> return Checks.createType(ClassReferences.of(cls), EmptyValue, true, EmptyValue)
    }
}

/**
 * Uses the newest available API: Process.myProcessName on API 33 and later,
 * Application.getProcessName on 28 and later when non-null, otherwise ProcessUtils. An unknown
 * name becomes the empty string, so the log text never reads "null".
 */
private fun currentProcessName(): String {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    return Process.myProcessName()
  }
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    val processName = Application.getProcessName()
    if (processName != null) {
      return processName
    }
  }
  return ProcessUtils.getMyProcessName() ?: ""
}

fun lookupBinding(key: ClassKey): ModuleBinding? {
    when (kind) {
        // The registry map is consulted only when the first lookup returns null; its value is
        // cast, so a non-ModuleBinding entry throws.
        26 -> return com.bumptech.glide.c_2.j(key) ?: BindingRegistry.bindings[key] as ModuleBinding?
        else -> {
            // Kind 27 repeats that lookup, then passes a found binding through k_2.J while keeping
            // null as null.
            val binding = com.bumptech.glide.c_2.j(key) ?: BindingRegistry.bindings[key] as ModuleBinding?
            return if (binding != null) kotlin.jvm.internal.k_2.J(binding) else null
        }
    }
}
}
