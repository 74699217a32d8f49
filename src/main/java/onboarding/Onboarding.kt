/*
 * Shows an onboarding screen made of a horizontal pager of picture pages, a row of page dots, an
 * agreement checkbox with two tappable links, and one bottom button. OnboardingRoute reads state
 * from OnboardingViewModel, calls onNavigateMain once that state reports done, and hands the state
 * and callbacks to OnboardingFlow. The pager takes its page count and page data from state.pages,
 * and the dots and NEXT button move it through a coroutine scope tied to the composition. The
 * checkbox holds no value of its own: a toggle goes to the caller, and the new value comes back as
 * state.checked. On the last page, GET STARTED calls the next-step callback only when checked is
 * true; otherwise it shakes the agreement row through an Animatable offset.
 */
package onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import org.jetbrains.compose.resources.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.flight.ui.Button as PrimaryButton
import app.support.collectUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.GradientBottom
import theme.GradientTop
import theme.InactiveIndicator
import theme.TextColor

/**
 * Passed as the pageCount lambda of rememberPagerState, so the pager reads the size of the current
 * pages list rather than a fixed count.
 */
private fun countPages(state: OnboardingFlowState): Int = state.pages.size

/**
 * Returns at once; the scroll animation runs in a coroutine launched in the given scope and stops
 * when that scope is cancelled.
 */
private fun launchScrollToPage(coroutineScope: CoroutineScope, pagerState: PagerState, target: Int) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(target)
    }
}

@Composable
private fun NavigateNextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
        onClick = { onClick() },
        modifier = modifier
    ) {
        Text(text = "NEXT")
    }
}

// Shakes the agreement row horizontally to draw attention to it.
private fun startShakeAnimation(coroutineScope: CoroutineScope, offsetX: Animatable<Float, AnimationVector1D>) {
    // Offsets are in dp units, because the caller applies the value with .dp.
    val kf = keyframes<Float> {
        durationMillis = 800
        fun offsetFor(i: Int): Float {
            return when (i % 3) {
                0 -> 4f
                1 -> -4f
                else -> 0f
            }
        }

        // Keyframes fall at 80 ms steps (800 / 10 * i), so i = 1..8 sets -4, 0, 4, -4, 0, 4, -4, 0
        // at 80 through 640 ms. The last 160 ms head to the animateTo target of 0.
        for (i in 1..8) {
            offsetFor(i) at durationMillis / 10 * i with FastOutSlowInEasing
        }
    }
    // Animatable.animateTo cancels any shake still running, so quick repeated taps restart the
    // shake instead of stacking offsets, and the row always comes to rest at 0.
    coroutineScope.launch {
        offsetX.animateTo(0f, kf)
    }
}

/**
 * Stateless row: checked comes from the caller, and a toggle only tells the caller, so the box
 * changes only when the caller passes a new checked value.
 */
@Composable
internal fun PrivacyPolicyAgreement(
    modifier: Modifier,
    checked: Boolean,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsService: () -> Unit,
    onCheckPrivacyPolicy: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckPrivacyPolicy() },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
                checkmarkColor = MaterialTheme.colorScheme.onPrimary
            )
        )
        Spacer(Modifier.width(4.dp))

        val prefix = "I have read and agree to the "
        val privacyPolicy = "Privacy Policy"
        val conjunction = " and "
        val termsConditions = "Terms & Conditions"

        // Each link's annotation tag and value equal its visible text, so the click handler can
        // match span.item against these same local strings.
        val annotatedString = buildAnnotatedString {
            append(prefix)
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                // withStyle pops everything pushed after its style when its block ends, so this
                // annotation covers only the link text and not the text appended after it.
                pushStringAnnotation(tag = privacyPolicy, annotation = privacyPolicy)
                append(privacyPolicy)
            }
            append(conjunction)
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                pushStringAnnotation(tag = termsConditions, annotation = termsConditions)
                append(termsConditions)
            }
        }

        // onClick gets the character offset of the tap. A zero-width query at that offset returns
        // the annotations covering it, so a tap on the prefix or on " and " finds none and does
        // nothing.
        ClickableText(
            text = annotatedString,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = TextColor
            ),
            onClick = { offset ->
                annotatedString
                    .getStringAnnotations(start = offset, end = offset)
                    .firstOrNull()
                    ?.let { span ->
                        when (span.item) {
                            privacyPolicy -> onClickPrivacyPolicy()
                            termsConditions -> onClickTermsService()
                        }
                    }
            }
        )
    }
}

/**
 * Draws one circle per pager page, colored primary for currentPage and InactiveIndicator
 * otherwise; a tap reports that dot's index to the caller.
 */
@Composable
private fun PageIndicators(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    onClickIndicator: (Int) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        val size = 13.dp
        val spacing = 2.dp
        val inactiveColor = InactiveIndicator

        // With a pageCount of 0 the row is empty.
        for (iteration in 0 until pagerState.pageCount) {
            val isSelected = pagerState.currentPage == iteration
            val color = if (isSelected) MaterialTheme.colorScheme.primary else inactiveColor

            // Padding comes before size, so each dot takes 13 + 2 * 2 = 17 dp. The clip comes
            // before clickable, so the click indication is drawn inside the circle.
            Box(
                modifier = Modifier
                    .padding(spacing)
                    .size(size)
                    .clip(CircleShape)
                    .background(color = color, shape = CircleShape)
                    .clickable { onClickIndicator(iteration) }
            )
        }
    }
}

/**
 * Stacks the page image at 300 dp high, then the title and the description, at the bottom of the
 * column. A null contentDescription makes accessibility services skip the image.
 */
@Composable
private fun OnboardingPageContent(modifier: Modifier = Modifier, onBoardingScreenData: OnboardingScreenData) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(onBoardingScreenData.imageRes),
            contentDescription = null,
            modifier = Modifier.height(300.dp)
        )
        Text(
            text = onBoardingScreenData.title,
            modifier = Modifier.padding(top = 50.dp),
            color = TextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = onBoardingScreenData.description,
            modifier = Modifier.padding(top = 20.dp),
            color = TextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
internal fun OnboardingFlow(
    modifier: Modifier = Modifier,
    state: OnboardingFlowState = OnboardingFlowState(),
    onClickNavigateNext: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsService: () -> Unit,
    onCheckPrivacyPolicy: () -> Unit
) {
    val scrollState = rememberScrollState()

    // Scrolls the content to the bottom once on first composition.
    LaunchedEffect(true) {
        scrollState.animateScrollTo(scrollState.maxValue, tween(1500))
    }

    // System bar insets are applied outside the scroll, so content never scrolls under them. The
    // gradient sits inside verticalScroll, so it spans the scrolled content: GradientTop fills the
    // top 70 percent, then it blends to GradientBottom.
    Column(
        modifier = modifier
            .padding(WindowInsets.systemBars.asPaddingValues())
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(
                Brush.verticalGradient(
                    0.7f to GradientTop,
                    1.0f to GradientBottom
                )
            )
            .padding(top = 40.dp, bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pager and the page content below read the same state.pages, so any page index the
        // pager hands out falls within that list.
        val pagerState = rememberPagerState(pageCount = { countPages(state) })

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
        ) { page: Int ->
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
            OnboardingPageContent(modifier, state.pages[page])
        }

        // Scope for the pager scrolls and the shake; it is cancelled when OnboardingFlow leaves
        // the composition.
        val coroutineScope = rememberCoroutineScope()

        PageIndicators(
            modifier = Modifier.padding(top = 30.dp),
            pagerState = pagerState,
            onClickIndicator = { target ->
                launchScrollToPage(coroutineScope, pagerState, target)
            }
        )

        Spacer(Modifier.weight(1f))

        Column(
            modifier = Modifier.padding(start = 40.dp, top = 24.dp, end = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With 3 pages, currentPage 2 gives isLastPage true; with no pages, pageCount - 1 is
            // -1 and it stays false.
            val isLastPage = pagerState.currentPage == pagerState.pageCount - 1

            // Kept across recompositions so the shake and the offset modifier below share one
            // value; reading offsetX.value here recomposes the row on each animation frame.
            val offsetX = remember { Animatable(0f) }

            PrivacyPolicyAgreement(
                modifier = Modifier
                    .wrapContentSize()
                    .offset(x = offsetX.value.dp, y = 0.dp)
                    .padding(bottom = 10.dp),
                checked = state.checked,
                onClickPrivacyPolicy = onClickPrivacyPolicy,
                onClickTermsService = onClickTermsService,
                onCheckPrivacyPolicy = onCheckPrivacyPolicy
            )

            // Both buttons share this fixed 64 dp slot, so the crossfade between NEXT and GET
            // STARTED does not change the layout height.
            Box(
                modifier = Modifier.height(64.dp),
                contentAlignment = Alignment.Center
            ) {
                androidx.compose.animation.AnimatedVisibility(
                    visible = isLastPage,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // A checked agreement forwards to onClickNavigateNext and returns before the
                    // shake; an unchecked one only shakes the agreement row.
                    fun handleNext() {
                        if (state.checked) {
                            onClickNavigateNext()
                            return
                        }
                        startShakeAnimation(coroutineScope, offsetX)
                    }

                    PrimaryButton(Modifier.fillMaxWidth(), "GET STARTED") { handleNext() }
                }

                androidx.compose.animation.AnimatedVisibility(
                    visible = !isLastPage,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The intermediate button advances the pager; only GET STARTED requires the
                    // agreement.
                    fun handleNext() {
                        // This button is visible only while isLastPage is false, so currentPage +
                        // 1 is at most the last page index.
                        launchScrollToPage(coroutineScope, pagerState, pagerState.currentPage + 1)
                    }

                    NavigateNextButton(
                        onClick = { handleNext() }
                    )
                }
            }
        }
    }
}

/**
 * Connects the view model to OnboardingFlow: its state drives the screen, and navigation and
 * checkbox events are sent back to it.
 */
@Composable
internal fun OnboardingRoute(
    modifier: Modifier = Modifier,
    uiStateHolder: OnboardingViewModel,
    onNavigateMain: () -> Unit,
    onClickTermsService: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
) {
    val uiState by uiStateHolder.state.collectUiState()
    // The check runs in composition, so onNavigateMain is called on each recomposition in which
    // done is true.
    if (uiState.done) {
        onNavigateMain()
    }

    // uiState is passed as the flow's state, so pages, checked and done all come from the view
    // model.
    OnboardingFlow(
        modifier = modifier,
        state = uiState,
        onClickNavigateNext = { uiStateHolder.onClickNavigateNext() },
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onClickTermsService = onClickTermsService,
        onCheckPrivacyPolicy = { uiStateHolder.onCheckPrivacyPolicy() }
    )
}
