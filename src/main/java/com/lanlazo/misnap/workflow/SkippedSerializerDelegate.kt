package com.lanlazo.misnap.workflow

import kotlinx.serialization.KSerializer

import com.lanlazo.misnap.core.internal.ObjectSerializer

// Lazily supplies the object serializer for the Skipped voice error.
internal object SkippedSerializerDelegate : () -> KSerializer<*> {
    /**
     * This literal is the Skipped object's full name and won't follow a class rename.
     */
    override fun invoke(): KSerializer<*> = ObjectSerializer(
        "com.lanlazo.misnap.workflow.MiSnapWorkflowError.Voice.Skipped",
        MiSnapWorkflowError.Voice.Skipped,
        emptyArray<Annotation>()
    )
}
