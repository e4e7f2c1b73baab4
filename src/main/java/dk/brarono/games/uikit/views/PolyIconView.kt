/*
 * A FrameLayout that shows one of five icon kinds (a letter, a bundled drawable, a flag, a
 * remotely loaded image or a two-colour jersey) inside an inflated card, clipped to a circle while
 * rounded is set. setInternalIcon is the single point that changes the displayed icon and calls
 * renderIcon. renderIcon resets the shared child views, shows the one child that matches the icon
 * kind, binds the content for that kind, then applies tint and container background. Several
 * property setters store their value and re-run renderIcon on the current internal icon, so their
 * order does not matter once an icon is set. When a drawable cannot be resolved or a remote load
 * fails, rendering swaps in a backup icon or a letter built from fallbackLetter.
 */
package dk.brarono.games.uikit.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.TextColorBindingAdapters
import com.google.android.gms.internal.measurement.DensityConverter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.doOnPreDraw
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import compat.TypedArrayFonts
import android.graphics.drawable.Drawable
import ds.danskespil.sikkertspil.R
import app.icons.Icon
import app.ui.IdentityDrawableMapper
import app.ui.ImageLoader
import app.ui.ImageSpec
import app.loading.PolyIconViewBinding
import app.ui.ResourceLookup
import app.ui.SelectorColorResolver
import app.ui.TextColor
import app.ui.TextSize
import app.ui.bindImage
import app.ui.bindRadius
import viewutils.setVisibleIf
import kotlin.math.min

/**
 * Only the two-argument constructor exists, so the view is created from layout XML or with an
 * explicit AttributeSet.
 */
class PolyIconView : FrameLayout {

    /** The icon shown by the view.
     */
    var icon: Icon? = null
        set(value) {
            // Null and unchanged values are ignored, so the icon cannot be cleared. After a
            // fallback this field keeps the requested icon while internalIcon holds the
            // replacement, so setting the same icon again does nothing.
            if (field != value && value != null) {
                setInternalIcon(value)
                field = value
            }
        }

    var letterColor: TextColor? = null
        set(value) {
            // The colour goes straight to the letter view; renderIcon applies defaultLetterColor
            // only while this stays null.
            if (field != value && value != null) {
                TextColorBindingAdapters.setTextColor(viewBinding.polyIconLetter, value)
                field = value
            }
        }

    var imageColor: TextColor? = null
        set(value) {
            // Unlike the other setters, null is accepted here, and it makes renderIcon resolve
            // imageTint to null for every icon kind.
            if (field != value) {
                field = value
                internalIcon?.renderIcon(viewBinding)
            }
        }

    var containerBackgroundColor: TextColor? = null
        set(value) {
            if (field != value && value != null) {
                field = value
                // Re-rendering lets the showBackground branch of renderIcon pick up the new
                // colour.
                internalIcon?.renderIcon(viewBinding)
            }
        }

    var containerCardRadius: TextSize? = null
        set(value) {
            if (field != value && value != null) {
                // It is applied immediately, and renderIcon applies it again only when rounded is
                // false.
                viewBinding.polyIconContainer.bindRadius(value)
                field = value
            }
        }

    var fallbackLetter: Char? = null
        set(value) {
            if (field != value && value != null) {
                field = value

                // Re-rendering can itself trigger the fallback when the current drawable still
                // fails to resolve.
                internalIcon?.renderIcon(viewBinding)
            }
        }

    /**
     * When true, RemoteIcon images keep full size instead of being scaled to 0.555.
     */
    private var remoteUnscaled = false
    /**
     * When true, resource, flag and jersey content is scaled to 0.7, and dispatchDraw shrinks the
     * circular clip by the same factor for non-remote icons.
     */
    private var nonRemoteScaled = false
    /**
     * True means dispatchDraw clips to a circle; false means renderIcon gives the card a corner
     * radius instead.
     */
    private var rounded = true
    /**
     * Records only that transparency was switched on; nothing reads it to restore a colour.
     */
    private var containerTransparent = false

    /**
     * The icon actually on screen, which may be a fallback rather than the value of icon.
     */
    private var internalIcon: Icon? = null
    //used to clip the view to a circle in dispatchDraw
    private val path by lazy {
        Path()
    }

    /**
     * Copied onto the letter view on each render when non-null; the constructor fills it from
     * attributes on API 26 and above.
     */
    var typeface: Typeface? = null

    //defaults, preset of used attrs
    var defaultCornerRadius: Float = 0f

    /**
     * Assigned once in the constructor, before any setter can render.
     */
    private val viewBinding: PolyIconViewBinding

    /**
     * Waits for pre-draw so measuredWidth is known. For example, a 40dp view is at least 24dp but
     * under 56dp and gets the medium ring. Below API 23 no foreground ring is set.
     */
    private fun setBorderShadow(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.doOnPreDraw {
                // Pick the shadow ring that fits the measured width
                view.foreground = AppCompatResources.getDrawable(
                    view.context, when {
                        view.measuredWidth < DensityConverter.dpToPx(24) -> R.drawable.jersey_ring_shadow_small
                        view.measuredWidth < DensityConverter.dpToPx(56) -> R.drawable.jersey_ring_shadow_medium
                        else -> R.drawable.jersey_ring_shadow_large
                    }
                )
            }
        }
    }

    private fun Icon.renderIcon(binding: PolyIconViewBinding) {
        binding.polyIconContainer.apply {
            // A provisional background that the showBackground step near the end of this method
            // overwrites.
            setCardBackgroundColor(defaultBackgroundColor)

            // While rounded, the corner radius is left alone because dispatchDraw already clips
            // the view to a circle.
            if (!rounded) {
                containerCardRadius?.let { bindRadius(it) }
                    ?: run {
                        radius = defaultCornerRadius
                    }
            }
        }
        binding.polyIconLetter.apply {
            // Set default values
            if (letterColor == null) {
                binding.polyIconLetter.setTextColor(defaultLetterColor)
            }
            this@PolyIconView.typeface?.let {
                binding.polyIconLetter.typeface = it
            }
        }
        binding.polyIconImageContainer.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        // Scale is reset so an icon kind that sets no scale does not inherit the previous render's
        // scale.
        binding.polyIconImage.apply {
            scaleX = 1f
            scaleY = 1f
            TextColorBindingAdapters.setImageTint(this, imageColor)
        }

        // For each icon kind, exactly one of the letter, image container and jersey container ends
        // up visible.
        binding.polyIconLetter.setVisibleIf(this is Icon.LetterIcon)
        val hasImage =
            this is Icon.ResourceIcon || this is Icon.FlagIcon || this is Icon.RemoteIcon
        binding.polyIconImageContainer.setVisibleIf(hasImage)

        binding.polyIconJerseyContainer.setVisibleIf(this is Icon.JerseyIcon)
        binding.apply {
            when (val viewIcon = this@renderIcon) {
                is Icon.ResourceIcon -> {
                    // showBackground wins over nonRemoteScaled, so a background icon is 0.555 even
                    // when nonRemoteScaled is set.
                    val scale = when {
                        viewIcon.showBackground -> 0.555f
                        nonRemoteScaled -> 0.7f
                        else -> 1.0f
                    }

                    // Set when the drawable could not be resolved
                    var failed = false
                    // Hyphens become underscores, since Android resource names cannot contain
                    // hyphens.
                    val resourceName = viewIcon.name.replace('-', '_')
                    // The check on failed below relies on bindImage running this lambda before it
                    // returns.
                    val fallbackSpec = ImageSpec.Apply {
                        failed = true
                        null
                    }
                    val spec = ImageSpec.Apply(ResourceLookup(resourceName, fallbackSpec))

                    polyIconImage.scaleX = scale
                    polyIconImage.scaleY = scale
                    polyIconImage.bindImage(spec)

                    // The fallback order is the backup icon, then a letter from fallbackLetter. If
                    // both are null, setInternalIcon ignores the value. After the nested render
                    // returns, the tint and background steps of this call still run with the
                    // original icon.
                    if (failed) {
                        setInternalIcon(
                            viewIcon.backup
                                ?: fallbackLetter?.let { Icon.LetterIcon(it.toString(), null) }
                        )
                    }
                }
                is Icon.RemoteIcon -> {
                    // Remote images ignore nonRemoteScaled and showBackground.
                    val scale = if (remoteUnscaled) 1.0f else 0.555f
                    val spec = ImageSpec.Async(
                        viewIcon.url,
                        ImageLoader(viewIcon.url, { request ->
                            request.addListener(object : RequestListener<Drawable> {
                                // The identity check stops a late failure for an icon that has
                                // since been replaced from overriding the newer icon. Returning
                                // false leaves Glide's normal failure handling in place.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    // Fall back to the letter when the image cannot be loaded
                                    if (internalIcon == viewIcon) {
                                        setInternalIcon(fallbackLetter?.let { Icon.LetterIcon(it.toString(), null) })
                                    }
                                    return false
                                }

                                // Returning false lets Glide deliver the drawable to the target as
                                // usual.
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
                            })
                        }, IdentityDrawableMapper)
                    )
                    polyIconImage.scaleX = scale
                    polyIconImage.scaleY = scale
                    polyIconImage.bindImage(spec)
                    // A null or unparsable colour leaves the container background unchanged.
                    setBackgroundFromHex(polyIconImageContainer, viewIcon.backgroundColor) {}
                }
                is Icon.FlagIcon -> {
                    // Set when the drawable could not be resolved
                    var failed = false
                    val resourceName = viewIcon.name.replace('-', '_')
                    val fallbackSpec = ImageSpec.Apply {
                        failed = true
                        null
                    }
                    val spec = ImageSpec.Apply(ResourceLookup(resourceName, fallbackSpec))

                    // Unlike ResourceIcon, flags have no 0.555 background scale.
                    val scale = if (nonRemoteScaled) 0.7f else 1.0f
                    polyIconImage.scaleX = scale
                    polyIconImage.scaleY = scale
                    polyIconImage.bindImage(spec)

                    if (failed) {
                        // Flags have no backup icon, so only the letter fallback applies.
                        setInternalIcon(fallbackLetter?.let { Icon.LetterIcon(it.toString(), null) })
                    }
                }
                is Icon.LetterIcon -> {
                    binding.polyIconLetter.text = viewIcon.letter
                }
                is Icon.JerseyIcon -> {
                    val scale = if (nonRemoteScaled) 0.7f else 1.0f
                    // Rotation and scale are set absolutely on every render, so repeated renders
                    // do not accumulate.
                    binding.polyIconJerseyContainer.rotation = 45f
                    binding.polyIconJerseyContainer.scaleX = scale
                    binding.polyIconJerseyContainer.scaleY = scale
                    setBorderShadow(binding.polyIconJerseyContainer)
                    setBackgroundFromHex(binding.polyIconJerseyLeft, viewIcon.leftColor) {}
                    setBackgroundFromHex(binding.polyIconJerseyRight, viewIcon.rightColor) {}
                }
            }
        }

        // Tint is applied only to ResourceIcons whose names match the listed prefixes. For
        // example, "icon-class-x" is left untinted when a drawable "_flagicon_class_x" exists,
        // while "icon-category-x" gets imageColor.
        val imageTint = when {
            imageColor == null -> null
            // Flags and icon classes with their own flag drawable are not tinted
            this is Icon.FlagIcon -> null
            this is Icon.ResourceIcon && this.name.startsWith("icon-class-") &&
                context.resources.getIdentifier(
                    "_flag" + this.name.replace('-', '_'),
                    "drawable",
                    context.packageName
                ) != 0 -> null
            this is Icon.ResourceIcon && (this.name.startsWith("icon-category-") ||
                this.name.startsWith("platform-") ||
                this.name.startsWith("icon-navigation-")) -> imageColor
            else -> null
        }

        // A null tint is replaced by the transparent colour resource rather than passed on as
        // null.
        TextColorBindingAdapters.setImageTint(binding.polyIconImage, imageTint ?: TextColor.ResourceColor(android.R.color.transparent))

        // Flags never get the container background; resource icons follow their own flag, and the
        // other kinds always get it.
        val showBackground = when (this) {
            is Icon.FlagIcon -> false
            is Icon.ResourceIcon -> this.showBackground
            else -> true
        }
        if (showBackground) {
            containerBackgroundColor?.run {
                TextColorBindingAdapters.setCardBackgroundColor(binding.polyIconContainer, this)
            } ?: run {
                // Set default values
                binding.polyIconContainer.setCardBackgroundColor(
                    defaultBackgroundColor
                )

            }
        } else {
            val colorResource = android.R.color.transparent
            TextColorBindingAdapters.setCardBackgroundColor(binding.polyIconContainer, TextColor.ResourceColor(colorResource))
        }
        // A letter icon's own background color takes precedence over the container background.
        (this as? Icon.LetterIcon)?.backgroundColor?.let { setBackgroundFromHex(binding.polyIconContainer, it) {} }
    }

    //defaults, preset of used attrs
    private var defaultLetterColor = 0
    /**
     * Both stay 0 when attrs is null, and a colour int of 0 is fully transparent.
     */
    private var defaultBackgroundColor = 0

    /**
     * The root of the inflated layout must be a CardView, or the cast below throws
     * ClassCastException.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflate view and obtain an reference
        val view = LayoutInflater.from(context).inflate(R.layout.poly_icon_view, this, false)
        addView(view)

        // Fails at construction with the missing view's resource name instead of failing later on
        // first use.
        fun <T : View> requireView(id: Int): T = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Reference to viewBinding
        viewBinding = PolyIconViewBinding(
            polyIconContainer = view as CardView,
            polyIconImage = requireView(R.id.poly_icon_image),
            polyIconImageContainer = requireView(R.id.poly_icon_image_container),
            polyIconJerseyContainer = requireView(R.id.poly_icon_jersey_container),
            polyIconJerseyLeft = requireView(R.id.poly_icon_jersey_left),
            polyIconJerseyRight = requireView(R.id.poly_icon_jersey_right),
            polyIconLetter = requireView(R.id.poly_icon_letter)
        )

        // Without attrs, all defaults keep their field initialisers and imageColor stays null.
        attrs?.let {
            // Initialize attributes
            context.theme.obtainStyledAttributes(it, R.styleable.PolyIconView, 0, 0).apply {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        typeface = TypedArrayFonts.getTypeface(this)

                    // The indices are positions in `R.styleable.PolyIconView` and must follow its order.
                    defaultLetterColor =
                        getColor(4, Color.WHITE)
                    defaultBackgroundColor =
                        getColor(2, Color.WHITE)
                    // Falls back to the current value, true, when the attribute is absent.
                    rounded = getBoolean(6, rounded)
                    defaultCornerRadius = getDimension(
                        3,
                        defaultCornerRadius
                    )

                    val containerIconTint = TextColor.ColorFactory.fromAttr(
                        R.attr.uikit_containerIconTint
                    )

                    // This goes through the imageColor setter, but internalIcon is still null, so
                    // nothing renders yet.
                    imageColor = TextColor.ApplyColor(
                        SelectorColorResolver(containerIconTint)
                    )
                } finally {
                    // Recycle style attributes
                    recycle()
                }
            }
        }
    }

    /**
     * Null and identical icons are ignored, so a failed fallback with no replacement keeps the
     * current icon.
     */
    private fun setInternalIcon(value: Icon?) {
        if (internalIcon != value && value != null) {
            internalIcon = value
            value.renderIcon(viewBinding)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (rounded) {

            val containerPath = path

            containerPath.reset()

            // For example, a 100x60 view gives centre (50, 30) and radius 30; with nonRemoteScaled
            // and a non-remote icon the clip radius is 21.
            val x: Float = (measuredWidth) / 2f
            val y: Float = (measuredHeight) / 2f
            val radius: Float = min(x, y)
            val scale = if (nonRemoteScaled && internalIcon !is Icon.RemoteIcon) 0.7f else 1f
            containerPath.addCircle(x, y, (radius * scale), Path.Direction.CW)

            // API 26 and above use the single-argument clipPath; older versions use the deprecated
            // overload with an INTERSECT operation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(containerPath)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipPath(containerPath, Region.Op.INTERSECT)
            }

        }
        // Children are drawn after the clip is set, so they are confined to the circle.
        super.dispatchDraw(canvas)
    }

    /**
     * Sets a transparent background color on the icon container.
     */
    fun setContainerTransparent(transparent: Boolean) {
        // Only a change to true acts; passing false later does not restore the earlier container
        // colour.
        if (containerTransparent != transparent && transparent) {

            containerBackgroundColor = TextColor.ResourceColor(android.R.color.transparent)

            containerTransparent = transparent
        }
    }

    /**
     * Re-renders so the new scale applies to resource, flag and jersey icons at once.
     */
    fun setNonRemoteScaled(value: Boolean) {
        if (nonRemoteScaled != value) {
            nonRemoteScaled = value
            internalIcon?.renderIcon(viewBinding)
        }
    }

    /**
     * Re-renders so an existing remote icon switches between 0.555 and full size.
     */
    fun setRemoteUnscaled(value: Boolean) {
        if (remoteUnscaled != value) {
            remoteUnscaled = value
            internalIcon?.renderIcon(viewBinding)
        }
    }

    /**
     * Only stores the flag; dispatchDraw reads it on the next draw and renderIcon on the next
     * render.
     */
    fun setRounded(value: Boolean) {
        rounded = value
    }

    companion object {

        /**
         * Parses a colour string with Color.parseColor, and runCatching turns a parse failure into
         * null. CardViews get a card background and other views a plain background. action runs
         * only when a colour was actually applied.
         */
        fun setBackgroundFromHex(
            view: View,
            color: String?,
            action: () -> Unit
        ) {
            color?.let {
                val parsedColor = runCatching { Color.parseColor(it) }.getOrNull()
                if (parsedColor != null) {
                    if (view is CardView) {
                        view.setCardBackgroundColor(parsedColor)
                    } else {
                        view.setBackgroundColor(parsedColor)
                    }
                    action()
                }
            }
        }
    }
}
