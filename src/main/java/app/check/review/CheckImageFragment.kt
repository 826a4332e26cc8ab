/*
 * Shows one side of a check as the background of a layout, and the "IsFront" argument picks which
 * side. onCreateView casts the host to CheckActivity to show the images header, so any other host
 * throws. onViewCreated parses the check from its JSON argument and Base64-decodes the chosen
 * side. It then decodes those bytes into a bitmap and sets a rotated copy as the background.
 */
package app.check.review

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentReviewCheckImageBinding
import eps.jackhenry.rdc.ui.check.Check
import eps.jackhenry.rdc.ui.check.CheckActivity

class CheckImageFragment() : Fragment() {
    private var binding: FragmentReviewCheckImageBinding? = null
    private val requireBinding get() = binding!!
    private lateinit var check: Check

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as CheckActivity).showCheckImagesHeader(CheckActivityCallback())

        binding = FragmentReviewCheckImageBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        check = Check.fromJson(requireArguments().getString("Check")!!)
        // getBoolean returns false when the key is absent, so the back image is shown.
        val isFront = requireArguments().getBoolean("IsFront")
        var bitmap: Bitmap? = null
        val matrix = Matrix()
        // A positive angle turns the image clockwise on screen. Because createBitmap sizes its
        // output to the rotated bounds, a 300x100 image becomes 100x300.
        matrix.postRotate(90F)
        if (isFront) {
            val decodedString = Base64.decode(check.checkFront, Base64.NO_WRAP)
            bitmap =
                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            // Passing true filters the copy while it is transformed, which smooths the result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            requireBinding.reviewCheckImageLayout.background =  BitmapDrawable(resources, bitmap)
        } else {
            val decodedString = Base64.decode(check.checkBack, Base64.NO_WRAP)
            bitmap =
                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            requireBinding.reviewCheckImageLayout.background = BitmapDrawable(resources, bitmap)
        }
    }

    companion object {
        fun newInstance(check: Check, isFront: Boolean) =
            CheckImageFragment().apply {
                arguments = Bundle().apply {
                    putString("Check", check.toJson())
                    putBoolean("IsFront", isFront)
                }
            }
    }
}
