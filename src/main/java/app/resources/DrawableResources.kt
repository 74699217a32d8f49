/*
 * Declares the app's drawable assets as lazily built DrawableResource values for the Compose
 * resources library. Each private builder pairs an id of the form drawable:<name> with a single
 * ResourceItem pointing at a file under the composeResources directory. DrawableSource holds one
 * lazy property per builder, and the Drawable extension properties at the end forward to those
 * properties. A caller reads an extension property, which reads the matching DrawableSource
 * property, which runs its builder only on first use and afterwards returns the stored resource.
 * The file-level opt-in is what allows these internal-API constructors to be called here.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every builder below follows this shape: one ResourceItem with an empty qualifier set, so the
 * same file is used whatever the locale, theme or density, and a path whose file name matches the
 * id suffix (drawable:ic_category_hotel and ic_category_hotel.xml). Adding an asset means adding a
 * builder, a DrawableSource property and an extension property. Nothing in this file checks that
 * the path names a packaged file.
 */
private fun buildIcCategoryHotel(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_hotel",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_hotel.xml", -1, -1),
    )
)

private fun buildIcAppVersion(): DrawableResource = DrawableResource(
    id = "drawable:ic_app_version",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_app_version.xml", -1, -1),
    )
)

private fun buildIcBottomNavHome(): DrawableResource = DrawableResource(
    id = "drawable:ic_bottom_nav_home",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_bottom_nav_home.xml", -1, -1),
    )
)

private fun buildIcBottomNavMore(): DrawableResource = DrawableResource(
    id = "drawable:ic_bottom_nav_more",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_bottom_nav_more.xml", -1, -1),
    )
)

private fun buildIcBottomNavProfile(): DrawableResource = DrawableResource(
    id = "drawable:ic_bottom_nav_profile",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_bottom_nav_profile.xml", -1, -1),
    )
)

private fun buildIcBottomNavTop5flights(): DrawableResource = DrawableResource(
    id = "drawable:ic_bottom_nav_top5flights",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_bottom_nav_top5flights.xml", -1, -1),
    )
)

private fun buildIcCategoryBike(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_bike",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_bike.xml", -1, -1),
    )
)

private fun buildIcCategoryCar(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_car",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_car.xml", -1, -1),
    )
)

private fun buildIcCategoryFlight(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_flight",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_flight.xml", -1, -1),
    )
)

private fun buildIcCategorySim(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_sim",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_sim.xml", -1, -1),
    )
)

private fun buildIcCategoryTaxi(): DrawableResource = DrawableResource(
    id = "drawable:ic_category_taxi",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_category_taxi.xml", -1, -1),
    )
)

private fun buildIcDeveloper(): DrawableResource = DrawableResource(
    id = "drawable:ic_developer",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_developer.xml", -1, -1),
    )
)

private fun buildIcEllipse(): DrawableResource = DrawableResource(
    id = "drawable:ic_ellipse",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_ellipse.xml", -1, -1),
    )
)

private fun buildIcEmail(): DrawableResource = DrawableResource(
    id = "drawable:ic_email",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_email.xml", -1, -1),
    )
)

private fun buildIcGithub(): DrawableResource = DrawableResource(
    id = "drawable:ic_github",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_github.xml", -1, -1),
    )
)

private fun buildIcHorizontalFlight(): DrawableResource = DrawableResource(
    id = "drawable:ic_horizontal_flight",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_horizontal_flight.xml", -1, -1),
    )
)

private fun buildIcLogo(): DrawableResource = DrawableResource(
    id = "drawable:ic_logo",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_logo.xml", -1, -1),
    )
)

private fun buildIcPersonPlaceholder(): DrawableResource = DrawableResource(
    id = "drawable:ic_person_placeholder",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_person_placeholder.xml", -1, -1),
    )
)

/**
 * This is the only raster entry: its path ends in .png, while every other drawable here points at
 * an .xml file. The id carries no extension, so switching the asset format changes only the path.
 */
private fun buildImgTravelPerson(): DrawableResource = DrawableResource(
    id = "drawable:img_travel_person",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/img_travel_person.png", -1, -1),
    )
)

/**
 * The three onboarding builders differ only in the numeric suffix, which appears both in the id
 * (drawable:onboarding_1) and in the file name (onboarding_1.xml), so the two must be kept in step
 * when renumbering.
 */
private fun buildOnboarding1(): DrawableResource = DrawableResource(
    id = "drawable:onboarding_1",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/onboarding_1.xml", -1, -1),
    )
)

private fun buildOnboarding2(): DrawableResource = DrawableResource(
    id = "drawable:onboarding_2",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/onboarding_2.xml", -1, -1),
    )
)

private fun buildOnboarding3(): DrawableResource = DrawableResource(
    id = "drawable:onboarding_3",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/onboarding_3.xml", -1, -1),
    )
)

private fun buildIcAppleFilled(): DrawableResource = DrawableResource(
    id = "drawable:ic_apple_filled",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_apple_filled.xml", -1, -1),
    )
)

private fun buildIcAppleInverted(): DrawableResource = DrawableResource(
    id = "drawable:ic_apple_inverted",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_apple_inverted.xml", -1, -1),
    )
)

private fun buildIcGoogle(): DrawableResource = DrawableResource(
    id = "drawable:ic_google",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/drawable/ic_google.xml", -1, -1),
    )
)

/**
 * Single holder for every drawable, with one property per builder above. Because it is an object
 * there is one instance for the process, so each resource is built at most once no matter how many
 * callers ask for it. Keeping the builders private and reachable only through these properties
 * preserves that.
 */
internal object DrawableSource {
    // by lazy uses Kotlin's default synchronized mode: the first read on any thread runs the
    // builder under a lock and caches the result, and later reads return that same instance, so
    // identity comparisons between reads hold. If a builder threw, the lazy would stay
    // uninitialized and the next read would run the builder again.
    val icCategoryHotel: DrawableResource by lazy { buildIcCategoryHotel() }
    val icAppVersion: DrawableResource by lazy { buildIcAppVersion() }
    val icBottomNavHome: DrawableResource by lazy { buildIcBottomNavHome() }
    val icBottomNavMore: DrawableResource by lazy { buildIcBottomNavMore() }
    val icBottomNavProfile: DrawableResource by lazy { buildIcBottomNavProfile() }
    val icBottomNavTop5flights: DrawableResource by lazy { buildIcBottomNavTop5flights() }
    val icCategoryBike: DrawableResource by lazy { buildIcCategoryBike() }
    val icCategoryCar: DrawableResource by lazy { buildIcCategoryCar() }
    val icCategoryFlight: DrawableResource by lazy { buildIcCategoryFlight() }
    val icCategorySim: DrawableResource by lazy { buildIcCategorySim() }
    val icCategoryTaxi: DrawableResource by lazy { buildIcCategoryTaxi() }
    val icDeveloper: DrawableResource by lazy { buildIcDeveloper() }
    val icEllipse: DrawableResource by lazy { buildIcEllipse() }
    val icEmail: DrawableResource by lazy { buildIcEmail() }
    val icGithub: DrawableResource by lazy { buildIcGithub() }
    val icHorizontalFlight: DrawableResource by lazy { buildIcHorizontalFlight() }
    val icLogo: DrawableResource by lazy { buildIcLogo() }
    val icPersonPlaceholder: DrawableResource by lazy { buildIcPersonPlaceholder() }
    val imgTravelPerson: DrawableResource by lazy { buildImgTravelPerson() }
    val onboarding1: DrawableResource by lazy { buildOnboarding1() }
    val onboarding2: DrawableResource by lazy { buildOnboarding2() }
    val onboarding3: DrawableResource by lazy { buildOnboarding3() }
    // Properties are listed in the same order as the builders, but that order carries no meaning,
    // since each lazy initializes independently of the others.
    val icAppleFilled: DrawableResource by lazy { buildIcAppleFilled() }
    val icAppleInverted: DrawableResource by lazy { buildIcAppleInverted() }
    val icGoogle: DrawableResource by lazy { buildIcGoogle() }
}

/**
 * Caller-facing accessors: each extension property has a getter only and stores nothing, so every
 * read simply forwards to the shared DrawableSource value. The Drawable receiver is never used,
 * which means all receivers get identical results.
 */
internal val Drawable.icCategoryHotel: DrawableResource get() = DrawableSource.icCategoryHotel
internal val Drawable.icAppVersion: DrawableResource get() = DrawableSource.icAppVersion
internal val Drawable.icBottomNavHome: DrawableResource get() = DrawableSource.icBottomNavHome
internal val Drawable.icBottomNavMore: DrawableResource get() = DrawableSource.icBottomNavMore
internal val Drawable.icBottomNavProfile: DrawableResource get() = DrawableSource.icBottomNavProfile
internal val Drawable.icBottomNavTop5flights: DrawableResource get() = DrawableSource.icBottomNavTop5flights
internal val Drawable.icCategoryBike: DrawableResource get() = DrawableSource.icCategoryBike
internal val Drawable.icCategoryCar: DrawableResource get() = DrawableSource.icCategoryCar
internal val Drawable.icCategoryFlight: DrawableResource get() = DrawableSource.icCategoryFlight
internal val Drawable.icCategorySim: DrawableResource get() = DrawableSource.icCategorySim
internal val Drawable.icCategoryTaxi: DrawableResource get() = DrawableSource.icCategoryTaxi
internal val Drawable.icDeveloper: DrawableResource get() = DrawableSource.icDeveloper
internal val Drawable.icEllipse: DrawableResource get() = DrawableSource.icEllipse
internal val Drawable.icEmail: DrawableResource get() = DrawableSource.icEmail
internal val Drawable.icGithub: DrawableResource get() = DrawableSource.icGithub
internal val Drawable.icHorizontalFlight: DrawableResource get() = DrawableSource.icHorizontalFlight
internal val Drawable.icLogo: DrawableResource get() = DrawableSource.icLogo
internal val Drawable.icPersonPlaceholder: DrawableResource get() = DrawableSource.icPersonPlaceholder
internal val Drawable.imgTravelPerson: DrawableResource get() = DrawableSource.imgTravelPerson
internal val Drawable.onboarding1: DrawableResource get() = DrawableSource.onboarding1
internal val Drawable.onboarding2: DrawableResource get() = DrawableSource.onboarding2
internal val Drawable.onboarding3: DrawableResource get() = DrawableSource.onboarding3
internal val Drawable.icAppleFilled: DrawableResource get() = DrawableSource.icAppleFilled
internal val Drawable.icAppleInverted: DrawableResource get() = DrawableSource.icAppleInverted
/**
 * This is the last of the forwarding getters. A new asset needs its own line here as well;
 * otherwise it is reachable only through DrawableSource directly.
 */
internal val Drawable.icGoogle: DrawableResource get() = DrawableSource.icGoogle
