/*
 * Advances the tutorial's share button index, wrapping to 0 past the last child of shareView, and
 * moves the hand sprite to that button's center.
 */
package de.raltatia.whatsinthefoto.core

import de.raltatia.whatsinthefoto.ui.widget.HandSprite

internal class QuizSingleShareTutorialShowHandInlinedAlsoLambda1(
    private val sprite: HandSprite,
    private val tutorial: QuizSingle.ShareTutorial
): () -> Unit {
    override fun invoke() {
        tutorial.shareButtonIndex++
        if (tutorial.shareButtonIndex >= tutorial.quizSingle.shareView.childCount) {
            tutorial.shareButtonIndex = 0
        }
        sprite.moveTo(tutorial.shareButtonCenter(tutorial.shareButtonIndex), 200L)
    }
}
