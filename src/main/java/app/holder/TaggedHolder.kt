/*
 * Holds an integer kind and three untyped slots, first, second and third, and each constructor
 * fills them for one role. The roles include a toolbar action-bar adapter, an object-pool wrapper,
 * view-model lookup, work database access, image header parsing and decoding, constraint-layout
 * measuring, and builders for crash-report values. Most methods cast the slots to the types their
 * role expects, so a method works only on an instance built by the matching constructor. kind is
 * set by every constructor and picks the branch in toString, parseImageType and decodeBitmap. Some
 * roles keep state across calls: read advances an offset held in second, postDispatchRunnable
 * replaces third, and the pool, view-model store and Measure objects are reused.
 */
package app.holder

import android.animation.Animator
import android.content.ClipDescription
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.LogPrinter
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.f1_2
import androidx.lifecycle.h1_2
import bitmappool.ArrayPool
import bitmappool.BitmapPool
import bitmapres.BitmapResource
import bitmapres.RecyclableStream
import callbacks.MultiCallback
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.m_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import coreos.CancelListener
import coreos.HandlerPostExecutor
import coreutil.ObjectPool
import crashlytics.CommonHelpers
import crashlytics.CrashReportController
import crashlytics.UncaughtExceptionCallable
import crashsettings.AppSettings
import creation.EmptyExtras
import creation.Extras
import creation.MutableExtras
import engine.Resource
import factorypool.PoolFactory
import factorypool.Poolable
import gif.GifDrawable
import glideload.HeaderParser
import glideload.LoadOptions
import glideutil.BufferStream
import glideutil.BufferUtil
import glideutil.PassthroughStream
import graphics.ArrowDrawable
import inject.Provider
import inputcontent.InputContentSource
import keys.ExtrasKeys
import measuring.Measure
import measuring.Measurer
import platform.PlatformProvider
import playservice.ContextModule
import playservice.ServiceBackend
import playservice.ServiceHelper
import playservice.ServiceManager
import queuefile.ElementReader
import queuefile.ElementStream
import report.BuildIdMapping
import report.SavedStateAttacher
import report.SignalInfo
import report.ThreadInfo
import room.CopyOpenHelper
import room.Database
import room.InsertionAdapter
import room.Query
import room.SharedStatement
import scheduling.ConfigValue
import solver.GoalRow
import solver.SolverVariable
import sqlitedb.OpenHelper
import sqlitedb.OpenHelperConfiguration
import sqlitedb.OpenHelperFactory
import state.StateStore
import transcode.Transcoder
import transport.Priority
import transportruntime.TransportContextValue
import utils.SharedUtils
import viewcompat.CompatImpl
import widgets.Widget
import widgets.WidgetContainer
import workmodel.ModelInsertionAdapter
import workmodel.ModelStatement
import workmodel.SystemIdInfo
import workutils.SerialExecutor
import worktask.TaskExecutor
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Implements many unrelated interfaces, each backed by the slots of one role; calling an interface
 * method on an instance built for another role ends in a ClassCastException at the first cast.
 */
class TaggedHolder : NavigationDelegate, InputContentSource, CompatImpl, CancelListener, OpenHelperFactory,
    TaskExecutor, Transcoder<Drawable, ByteArray>, ObjectPool<Any>, Provider, SuccessContinuation<Any?, Void>,
    ElementReader {
    /**
     * Role selector written by every constructor; toString, parseImageType and decodeBitmap switch
     * on it, while the other methods rely only on the slot contents.
     */
    @JvmField
    var kind = 0
    /**
     * The meaning and type of first, second and third depend on the constructor that filled them,
     * and methods read them only through casts.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    /**
     * Records the given kind; for the kinds listed with an early return the three slots stay null,
     * kind 23 gets a fresh StateStore in first, and any other kind gets empty lists in first and
     * second.
     */
    constructor(index: Int) {
        kind = index
        when (index) {
            19 -> return
            20 -> return
            22 -> return
            23 -> first = StateStore()
            27 -> return
            28 -> return
            29 -> return
            else -> {
                first = Collections.emptyList<Any>()
                second = Collections.emptyList<Any>()
            }
        }
    }

    companion object
    {
        @JvmField
        var instance: TaggedHolder? = null

        // Copies each value to the slot its packed index points at.
        @JvmStatic
        fun compact(first: Array<Any?>, second: IntArray): Array<Any?> {
            // Precondition: second must be at least as long as first, since second[j] is read for
            // every j below first.size.
            val sLen = first.size
            var j: Int
            var max = -1
            val aClass = first.javaClass
            val printer: LogPrinter = GridLayout.LOG_PRINTER
            // The result length is one more than the largest packed index, e.g. index [0, 1, 0]
            // gives max 1 and a two-slot array.
            for (i in second) {
                j = Math.max(max, i)
                max = j
            }
            // Reflection creates the array with the same component type as the input, so the
            // result keeps the runtime array type of first rather than a plain Object array.
            val res = java.lang.reflect.Array.newInstance(aClass.componentType, max + 1) as Array<Any?>

            j = 0
            // Where two positions share an index, the later value overwrites the earlier one in
            // the same slot.
            while (j < sLen) {
                res[second[j]] = first[j]
                ++j
            }

            return res
        }
    }

    /**
     * For kind 3 with a non-null first, prints the first nine strengths of the SolverVariable in
     * brackets and then the variable itself; other kinds use the default Object text.
     */
    override fun toString(): String {
        when(kind)
        {
            3->{
                var str = "[ "
                if (first != null)
                {
                    for (i in 0 until 9) {
                        str += "${(first as SolverVariable).strengths[i]} "
                    }
                }
                str += "] "
                str += "${first as SolverVariable?}"
                return str
            }
            else->return super.toString()
        }
    }

    /**
     * Continuation run once the settings task has succeeded; third must be an
     * UncaughtExceptionCallable and first the executor handed to sendReports.
     */
    override fun then(input: Any?): Task<Void> {
        val settings = input as AppSettings?

        // If settings is null, we can't send reports. Log and quit.
        return if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            // Returns an already completed task so the chain continues even though nothing is
            // sent.
            Tasks.forResult<Void>(null)
        } else Tasks.whenAll(  // Run both of these tasks and collect their results.
            CrashReportController.logAppExceptionEvents((third as UncaughtExceptionCallable).controller),
            (third as UncaughtExceptionCallable).controller.reportingCoordinator.sendReports(
                if ((third as UncaughtExceptionCallable).isOnDemand) second as String? else null,
                (first as Executor)
            )
        )
    }

    override fun isNavigationVisible(): Boolean {
        return true
    }

    /**
     * Ends the animator held in first on cancellation; second is used only in the log text.
     */
    override fun onCancel() {
        (first as Animator).end()
        // Level 2 is Log.VERBOSE, so the message appears only when verbose fragment logging is on.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation $second has been canceled."
            )
        }
    }

    /**
     * Marks a Poolable as released before returning it to the wrapped pool in third, so a later
     * acquire can flip the flag back.
     */
    override fun release(instance: Any): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().isReleased = true
        }
        // Unless the MultiCallback in second has kind 11, the instance is treated as a mutable
        // list and emptied, so a non-list instance would fail this cast.
        when ((second as MultiCallback).kind) {
            11 -> {
            }
            else -> (instance as MutableList<*>).clear()
        }
        // The result is whatever the wrapped pool reports, typically whether it accepted the
        // instance.
        return (third as ObjectPool<Any>).release(instance)
    }

    override fun getContentUri(): Uri {
        return first as Uri
    }

    override fun requestPermission() {
    }

    override fun getLinkUri(): Uri {
        return third as Uri
    }

    /**
     * Copies len bytes into the byte array in first starting at the offset kept in second[0], then
     * moves that offset forward so consecutive calls fill the array in order.
     */
    override fun read(len: Int, ins: ElementStream) {
        try {
            ins.read(first as ByteArray, (second as IntArray)[0], len)
            (second as IntArray)[0] += len
        } finally {
            // The element stream is closed whether or not the read succeeds.
            ins.close()
        }
    }

    override fun getDescription(): ClipDescription? {
        return (second as ClipDescription?)
    }

    public override fun getActionBarThemedContext(): Context? {
        return (first as Toolbar).context
    }

    /**
     * Tries the wrapped pool in third first and only builds a new object through the factory in
     * first when the pool returns null.
     */
    public override fun acquire(): Any? {
        var res = (third as ObjectPool<Any>).acquire()
        if (res == null) {
            res = (first as PoolFactory<Any>).create()
            if (Log.isLoggable("FactoryPools", 2))
                Log.v("FactoryPools", "Created new " + res!!.javaClass.toString())
        }
        if (res is Poolable) {
            // Clears the released flag set by release, so an object taken from the pool is marked
            // live again.
            res.getVerifier().isReleased = false
        }
        return res
    }

    /**
     * Sets the icon on the toolbar in first and then applies the description through
     * setActionBarDescription.
     */
    public override fun setActionBarUpIndicator(icon: ArrowDrawable?, contentDescRes: Int) {
        (first as Toolbar).navigationIcon = icon
        setActionBarDescription(contentDescRes)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    public override fun getThemeUpIndicator(): Drawable? {
        return (second as Drawable?)
    }

    public override fun setActionBarDescription(contentDescRes: Int) {
        // A resource id of 0 restores the description captured from the toolbar at construction,
        // held in third, instead of loading a resource.
        if (contentDescRes == 0)
        {
            (first as Toolbar).setNavigationContentDescription((third as CharSequence?))
        } else {
            (first as Toolbar).setNavigationContentDescription(contentDescRes)
        }
    }

    /**
     * Picks a delegate by drawable type: bitmaps are wrapped into a BitmapResource backed by the
     * pool in first and sent to the transcoder in second, GIF drawables go to the transcoder in
     * third.
     */
    public override fun transcode(toTranscode: Resource<Drawable>, options: LoadOptions): Resource<ByteArray>? {
        val drawable = toTranscode.get()

        if (drawable is BitmapDrawable) {
            return (second as Transcoder<Bitmap, ByteArray>).transcode(
                BitmapResource.obtain(drawable.bitmap, first as BitmapPool),
                options
            )
        } else if (drawable is GifDrawable) {
            return (third as Transcoder<GifDrawable, ByteArray>).transcode(toTranscode as Resource<GifDrawable>, options)
        }

        // Any other drawable type yields null rather than bytes.
        return null
    }

    public fun buildBackendInfo(): TransportContextValue {
        // Collects the name of each missing required slot; with first and third both null the
        // message reads "Missing required properties: backendName priority", while second may stay
        // null.
        val missingType = (if (first == null) " backendName" else "") +
                (if (third == null) " priority" else "")
        if (missingType.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingType")
        }
        return TransportContextValue(
            first as String,
            second as ByteArray?,
            third as Priority
        )
    }

    public fun buildDeltaConfig(): ConfigValue {
        // Same pattern as buildBackendInfo, but all three slots are required and are cast to Long,
        // Long and Set.
        val missingType = (if (first == null) " delta" else "") +
                (if (second == null) " maxAllowedDelay" else "") +
                (if (third == null) " flags" else "")
        if (missingType.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingType")
        }
        return ConfigValue(
            first as Long,
            second as Long,
            third as Set<*>
        )
    }

    public fun buildLibraryInfo(): BuildIdMapping {
        // All three slots are required and each is cast to String.
        val missingType = (if (first == null) " arch" else "") +
                (if (second == null) " libraryName" else "") +
                (if (third == null) " buildId" else "")
        if (missingType.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingType")
        }
        return BuildIdMapping(
            first as String,
            second as String,
            third as String
        )
    }

    public fun buildSymbol(): SignalInfo {
        // All three slots are required; third must hold a Long address.
        val missingType = (if (first == null) " name" else "") +
                (if (second == null) " code" else "") +
                (if (third == null) " address" else "")
        if (missingType.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingType")
        }
        return SignalInfo(
            first as String,
            second as String,
            third as Long
        )
    }

    public fun buildThread(): ThreadInfo {
        // All three slots are required; second must be an Int and third a List of frames.
        val missingType = (if (first == null) " name" else "") +
                (if (second == null) " importance" else "") +
                (if (third == null) " frames" else "")
        if (missingType.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingType")
        }
        return ThreadInfo(
            first as String,
            second as Int,
            third as List<*>
        )
    }

    /**
     * Runs the header parsers against the source that matches kind and returns the detected type,
     * or UNKNOWN when none recognises it.
     */
    public fun parseImageType(): ImageType? {
        when (kind) {
            14 -> {
                // Kind 14: the byte buffer in first is rewound before parsing, so earlier reads of
                // the buffer do not shift the header position.
                return SharedUtils.getTypeFromBuffer(
                    second as List<*>?,
                    BufferUtil.rewind(first as ByteBuffer)
                )
            }
            15 -> {
                val parsers = third as List<*>?
                val stream = (first as m_2).c as RecyclableStream
                // Kind 15: the recyclable stream is reset first so parsing starts from the
                // beginning even after a previous read.
                stream.reset()
                return SharedUtils.getTypeFromStream(
                    second as ArrayPool,
                    stream,
                    parsers
                )
            }
            else -> {
                // Remaining kinds use the kind 16 layout: first is the ArrayPool, second the
                // parser list and third the descriptor wrapper.
                val parsers = second as List<*>

                val parsersLen = parsers.size
                for (i in 0 until parsersLen) {
                    val parser = parsers.get(i) as HeaderParser

                    var wrapper: RecyclableStream? = null
                    // Each parser reads from a fresh stream; the descriptor is rewound afterwards.
                    val res = try {
                        // Each parser gets its own stream over the same file descriptor, released
                        // in the finally block even when the parser throws.
                        wrapper = RecyclableStream(
                            FileInputStream((third as m_2).c().fileDescriptor),
                            first as ArrayPool
                        )

                        parser.getType(wrapper)
                    } finally {
                        wrapper?.release()

                        (third as m_2).c()
                    }

                    // Returns on the first parser that gives a known type; later parsers are not
                    // tried.
                    if (res != ImageType.UNKNOWN) {
                        return res
                    }
                }

                // Reached when every parser returned UNKNOWN or the parser list is empty.
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Builds a ServiceManager from the two providers in first and second and the context held by
     * the module in third.
     */
    override fun provide(): Any {
        val zza = (first as Provider).provide()
        val zza2 = (second as Provider).provide() as ServiceHelper
        val zza3 = (third as ContextModule).contextHolder.context
        // A null context is reported as a NullPointerException instead of being passed on.
        if (zza3 != null) {
            return ServiceManager(zza as ServiceBackend, zza2, zza3 as Context)
        } else {
            throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    /**
     * Decodes from the same source that parseImageType uses for each kind, so header detection and
     * decoding read the same data.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            14 -> {
                return BitmapFactory.decodeStream(
                    BufferStream(
                        BufferUtil.rewind(
                            first as ByteBuffer
                        )
                    ), null, options
                )
            }

            15 -> {
                val data = (first as m_2).c as RecyclableStream
                // Reset again so decoding starts at the beginning after the header parsers
                // consumed bytes.
                data.reset()
                return BitmapFactory.decodeStream(data, null, options)
            }
            else -> {
                // Decodes straight from the file descriptor held by the wrapper in third, with no
                // pool-backed stream.
                return BitmapFactory.decodeFileDescriptor(
                    (third as m_2).c().fileDescriptor, null, options
                )
            }
        }
    }

    /**
     * Runs the task on the SerialExecutor set up by the kind 13 constructor.
     */
    fun executeOnTaskThread(runnable: Runnable) {
        (first as SerialExecutor).execute(runnable)
    }

    /**
     * Wraps the helper produced by the delegate factory in third inside a CopyOpenHelper that also
     * gets the name from first and the file from second.
     */
    override fun createDatabaseConfig(config: OpenHelperConfiguration): OpenHelper {
        return CopyOpenHelper(
            config.context,
            first as String?,
            second as File?,
            config.callback.version,
            (third as OpenHelperFactory).createDatabaseConfig(config)
        )
    }

    /**
     * Returns null when the provider is disabled, has no last location, or any exception is
     * thrown, such as a SecurityException when location permission is missing.
     */
    fun findLastKnownLocation(provider: String): Location? {
        var l: Location? = null
        try {
            if ((second as LocationManager).isProviderEnabled(provider)) {
                l = (second as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return l
    }

    /**
     * Returns the first matching row, or null when there is none; the statement has exactly one
     * bind argument.
     */
    fun querySystemIdInfo(workSpecId: String?): SystemIdInfo? {
        val _statement: Query = Query.acquire(
            1,
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        )
        // Binding NULL makes the comparison work_spec_id=NULL, which never matches in SQL, so a
        // null id always yields null.
        if (workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, workSpecId)
        }
        (first as Database).assertNotSuspendingTransaction()
        val _cursor: Cursor = (first as Database).query(_statement)
        return try {
            val _cursorIndexOfWorkSpecId: Int = SharedUtils.getColumnIndexOrThrow(_cursor, "work_spec_id")
            val _cursorIndexOfSystemId: Int = SharedUtils.getColumnIndexOrThrow(_cursor, "system_id")
            val _result: SystemIdInfo?
            if (_cursor.moveToFirst()) {
                _result = SystemIdInfo(
                    _cursor.getString(_cursorIndexOfWorkSpecId),
                    _cursor.getInt(_cursorIndexOfSystemId)
                )
            } else {
                _result = null
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads a value by its original position through the packed index, e.g. keys [a, b, a] with
     * values [1, 2, 3] pack to [3, 2], so getValue(0) is 3 and getValue(1) is 2.
     */
    fun getValue(i: Int): Any? {
        return (third as Array<Any?>)[(first as IntArray)[i]]
    }

    /**
     * The success mark is set only after the insert returns, so an insert that throws reaches
     * endTransaction without it.
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo?) {
        (first as Database).assertNotSuspendingTransaction()
        (first as Database).beginTransaction()
        try {
            (second as InsertionAdapter).insert(systemIdInfo)
            (first as Database).setTransactionSuccessful()
        } finally {
            (first as Database).endTransaction()
        }
    }

    /**
     * Copies the widget's behaviors and size into the shared Measure in second, runs the measurer,
     * and copies the measured size and baseline back onto the widget.
     */
    fun measure(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = second as Measure
        val behaviors = widget.listDimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        (second as Measure).verticalDimension = widget.getHeight()
        val current = second as Measure
        current.measuredNeedsSolverPass = false
        current.measureStrategy = strategy
        // A behavior equal to 3 combined with a positive dimension ratio and a resolved default of
        // 4 on that axis is rewritten to 1 before measuring, e.g. horizontal 3, ratio 1.5, default
        // 4 gives horizontal 1.
        val horizontalMatch = current.horizontalBehavior == 3
        val verticalMatch = current.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.resolvedMatchConstraintDefault
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            current.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            current.verticalBehavior = 1
        }
        measurer.measure(widget, current)
        widget.setWidth((second as Measure).measuredWidth)
        widget.setHeight((second as Measure).measuredHeight)
        val result = second as Measure
        widget.hasBaseline = result.measuredHasBaseline
        widget.baselineDistance = result.measuredBaseline
        // hasBaseline ends true only when the measured baseline distance is positive, whatever the
        // measurer reported.
        widget.hasBaseline = widget.baselineDistance > 0
        // The strategy is reset because the same Measure object is reused by every call.
        result.measureStrategy = 0
        // Tells the caller whether the measurer asked for another solver pass.
        return result.measuredNeedsSolverPass
    }

    /**
     * Keeps at most one pending dispatch runnable in third; a new event first runs the previous
     * runnable directly, so events are handled in the order they arrive.
     */
    fun postDispatchRunnable(event: Lifecycle.Event) {
        val last = third as h1_2?
        last?.run()
        val runnable = h1_2(first as LifecycleRegistry, event)
        // The new runnable is posted at the front of the handler's queue, ahead of messages
        // already waiting.
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Reuses the shared statement in third, binds the id and runs the delete inside a transaction
     * on the database in first.
     */
    fun removeSystemIdInfo(workSpecId: String?) {
        (first as Database).assertNotSuspendingTransaction()
        val statement = (third as SharedStatement).acquire()
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        (first as Database).beginTransaction()
        try {
            statement.executeUpdateDelete()
            (first as Database).setTransactionSuccessful()
        } finally {
            (first as Database).endTransaction()
            (third as SharedStatement).release(statement)
        }
    }

    /**
     * Rejects null at once, so buildBackendInfo can only report a missing backendName if this
     * setter was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    /**
     * Sets the container's size while its minimums are zeroed, then restores the saved minimums,
     * with negative ones clamped to 0 (e.g. -5 becomes 0), before laying out the container in
     * third.
     */
    fun solveLinearSystem(layout: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = layout.minWidth
        val minHeight = layout.minHeight
        layout.minWidth = 0
        layout.minHeight = 0
        layout.setWidth(width)
        layout.setHeight(height)
        if (minWidth < 0) {
            layout.minWidth = 0
        } else {
            layout.minWidth = minWidth
        }
        if (minHeight < 0) {
            layout.minHeight = 0
        } else {
            layout.minHeight = minHeight
        }
        // The pass number is set on the container in third, which may differ from the layout
        // argument.
        val container = third as WidgetContainer
        container.pass = pass
        container.layout()
    }

    /**
     * Rebuilds the list in first with each child whose horizontal or vertical behavior equals 3,
     * then flags the dependency graph for rebuilding.
     */
    fun updateHierarchy(layout: WidgetContainer) {
        (first as ArrayList<Any?>).clear()
        val size = layout.children.size
        for (i in 0 until size) {
            val widget = layout.children[i] as Widget
            val behaviors = widget.listDimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                (first as ArrayList<Any?>).add(widget)
            }
        }
        layout.dependencyGraph.needsBuildGraph = true
    }

    /**
     * Local and anonymous classes have no canonical name in Java, so they are rejected; every
     * other class gets a key made of the fixed prefix and its canonical name.
     */
    fun getViewModel(c: Class<*>): ViewModel {
        val modelName =
            c.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return this.getOrCreateViewModel(c, "androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName")
    }

    /**
     * Returns the stored model under key when it is an instance of c, otherwise creates one
     * through the factory in second and stores it under the same key.
     */
    fun getOrCreateViewModel(c: Class<*>, key: String): ViewModel {
        val store = this.first as ViewModelStore
        val viewModel = store.a[key] as ViewModel?
        return if (c.isInstance(viewModel)) {
            val factory = this.second as ViewModelProvider.Factory?
            val requeryFactory = if (factory is f1_2) factory else null
            // For a cached model, attaches saved state only when the factory is an f1_2 whose f
            // field is non-null, passing that field and its g field.
            if (requeryFactory != null) {
                val lifecycle = requeryFactory.f
                if (lifecycle != null) {
                    val registry = requeryFactory.g
                    SavedStateAttacher.attachHandleIfNeeded(viewModel!!, registry!!, lifecycle)
                }
            }
            viewModel as ViewModel
        } else {
            val extras = MutableExtras(this.third as Extras)
            extras.map.put(ExtrasKeys.VIEW_MODEL_KEY, key)
            // The two-argument create is tried first; a factory compiled without it throws
            // AbstractMethodError, and then the one-argument create is used without the extras.
            val viewModel2 = try {
                (this.second as ViewModelProvider.Factory).create(c as Class<ViewModel>, extras)
            } catch (e: AbstractMethodError) {
                (this.second as ViewModelProvider.Factory).create(c as Class<ViewModel>)
            }
            val currentStore = this.first as ViewModelStore
            // A model already under the key is replaced and its onCleared is called, so only one
            // model per key stays live.
            val oldViewModel = currentStore.a.put(key, viewModel2) as ViewModel?
            if (oldViewModel != null) {
                oldViewModel.onCleared()
            }
            viewModel2
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, so this constructor must run on a
     * thread that has one.
     */
    constructor(provider: LifecycleOwner) {
        kind = 8
        first = LifecycleRegistry(provider)
        second = Handler()
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    /**
     * Kind 9 stores the store, factory and default extras used by getOrCreateViewModel.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: Extras) {
        kind = 9
        first = store
        second = factory
        third = defaultCreationExtras
    }

    /**
     * Uses the owner's default creation extras when it supplies them, else the empty extras.
     */
    constructor(owner: ViewModelStoreOwner, factory: MultiCallback) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
    )

    /**
     * The argument order here is third, first, second, unlike the next constructor, so callers
     * must match the slot each value lands in.
     */
    constructor(thirdValue: Any?, firstValue: Any?, secondValue: Any?, kind: Int) {
        this.kind = kind
        third = thirdValue
        first = firstValue
        second = secondValue
    }

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int, variant: Int) {
        this.kind = kind
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * The insertion adapter and shared delete statement both receive this holder and the database
     * they run against.
     */
    constructor(database: Database) {
        kind = 12
        first = database
        second = ModelInsertionAdapter(this, database, 2)
        third = ModelStatement(this, database, 2)
    }

    /**
     * first is a SerialExecutor over the given service, second a main-looper handler, and third an
     * executor built with this holder.
     */
    constructor(service: ExecutorService) {
        kind = 13
        second = Handler(Looper.getMainLooper())
        third = HandlerPostExecutor(this, 1)
        first = SerialExecutor(service)
    }

    /**
     * Kind 3 leaves first null; toString reads strengths only from a non-null first.
     */
    constructor(row: GoalRow, otherRow: GoalRow) {
        kind = 3
        third = row
        second = otherRow
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, unused: Int) : this(
        store,
        factory,
        EmptyExtras.INSTANCE
    )

    constructor(context: Context, locationManager: LocationManager) {
        kind = 2
        third = TwilightState()
        first = context
        second = locationManager
    }

    /**
     * The list and Measure created here are reused by every updateHierarchy and measure call, and
     * third is the container laid out by solveLinearSystem.
     */
    constructor(container: WidgetContainer) {
        kind = 4
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    constructor(provider: PlatformProvider, unused: Int) : this(provider)

    /**
     * Detects the development platform: first gets its name and second a version string, or both
     * stay null when nothing is found.
     */
    constructor(provider: PlatformProvider) {
        kind = 24
        third = provider
        val resourceId = CommonHelpers.getResourcesIdentifier(
            provider.context as Context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        // The resource lookup returns 0 when no string of that name exists, so only a present
        // resource sets the name and its version.
        if (resourceId != 0) {
            first = "Unity"
            second = (provider.context as Context).resources.getString(resourceId)
            val message = "Unity Editor version is: " + (second as String?)
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            val hasFlutterAssets: Boolean
            if ((provider.context as Context).assets != null) {
                hasFlutterAssets = try {
                    // The platform is detected only by whether this asset opens; the stream is
                    // closed at once and its content is never read.
                    val stream: InputStream? = (provider.context as Context).assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    true
                } catch (e: IOException) {
                    false
                }
            } else {
                hasFlutterAssets = false
            }
            if (hasFlutterAssets) {
                first = "Flutter"
                second = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                first = null
                second = null
            }
        }
    }

    /**
     * Kind 15 checks the pool and parser list for null before storing them, and wraps the stream
     * with the pool in first for later reset and reads.
     */
    constructor(pool: ArrayPool, stream: PassthroughStream, parsers: List<*>) {
        kind = 15
        SharedUtils.checkNotNull(pool)
        second = pool
        SharedUtils.checkNotNull(parsers)
        third = parsers
        first = m_2(stream, pool)
    }

    /**
     * Kind 16 stores the pool in first, the parsers in second and the descriptor wrapper in third,
     * the layout the else branches of parseImageType and decodeBitmap expect.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: List<*>, pool: ArrayPool) {
        kind = 16
        SharedUtils.checkNotNull(pool)
        first = pool
        SharedUtils.checkNotNull(parsers)
        second = parsers
        third = m_2(descriptor)
    }

    constructor() : this(22)

    /**
     * Captures the toolbar's current icon and description so getThemeUpIndicator and a description
     * id of 0 return these originals.
     */
    constructor(toolbar: Toolbar) {
        kind = 0
        first = toolbar
        second = toolbar.navigationIcon
        third = toolbar.navigationContentDescription
    }

    // Packs equal keys into shared slots and keeps the matching values at those slots.
    constructor(keys: Array<Any?>, values: Array<Any?>) {
        kind = 7
        // Keys are compared with HashMap equality; each new key gets the next slot number, e.g.
        // [a, b, a] packs to index [0, 1, 0].
        val length = keys.size
        val index = IntArray(length)
        val map = HashMap<Any?, Int>()
        for (i in 0 until length) {
            val key = keys[i]
            var position = map[key]
            if (position == null) {
                position = map.size
                map[key] = position
            }
            index[i] = position
        }
        first = index
        // Packing the keys keeps each distinct key once, in first-seen order.
        second = compact(keys, index)
        // values must not be longer than keys, since compact reads one index per value; a repeated
        // key keeps its last value.
        third = compact(values, first as IntArray)
    }
}
