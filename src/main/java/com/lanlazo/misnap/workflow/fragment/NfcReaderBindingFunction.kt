/*
 * Wraps the generated `MisnapFragmentNfcReaderBinding.bind` as a single reusable `(View) ->
 * MisnapFragmentNfcReaderBinding` function object, so callers expecting a binding factory can
 * receive it directly.
 */
package com.lanlazo.misnap.workflow.fragment

import android.view.View
import com.lanlazo.misnap.workflow.databinding.MisnapFragmentNfcReaderBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The superclass arguments record the referenced function's arity (1), owning class, name and JVM
 * signature.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal object NfcReaderBindingFunction : FunctionReferenceImpl(
    1,
    MisnapFragmentNfcReaderBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/lanlazo/misnap/workflow/databinding/MisnapFragmentNfcReaderBinding;",
    0
), (View) -> MisnapFragmentNfcReaderBinding {
    /**
     * This is the entry point for calls through the function type.
     */
    override fun invoke(view: View): MisnapFragmentNfcReaderBinding {
        return MisnapFragmentNfcReaderBinding.bind(view)
    }
}
