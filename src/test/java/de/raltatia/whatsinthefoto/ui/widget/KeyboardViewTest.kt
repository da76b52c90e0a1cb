/*
 * Checks that KeyboardView makes one child TextView per SolutionMachine.InputField, showing the
 * field's letter or hiding the child. It also checks that a click on child i reports i to the
 * field click listener unless input is blocked.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import de.raltatia.whatsinthefoto.solving.SolutionMachine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardViewTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun inputFieldsShowTheirLettersAndHideUsedAndExcludedOnes() {
        val keyboard = KeyboardView(context)
        val fields = "ABCDEFGHIJKL".map { SolutionMachine.InputField(it) }.toMutableList()
        // Field 1 gets no letter and field 2 gets a NUL char marked excluded. Both must become
        // INVISIBLE, which keeps their place in the layout, while field 0 shows "A".
        fields[1] = SolutionMachine.InputField()
        fields[2] = SolutionMachine.InputField('\u0000', excluded = true)

        keyboard.updateInputFields(fields)

        assertEquals("A", (keyboard.getChildAt(0) as TextView).text.toString())
        assertEquals(View.VISIBLE, keyboard.getChildAt(0).visibility)
        assertEquals(View.INVISIBLE, keyboard.getChildAt(1).visibility)
        assertEquals(View.INVISIBLE, keyboard.getChildAt(2).visibility)
    }

    @Test
    fun aKeyClickTellsItsFieldUnlessTheInputIsBlocked() {
        val keyboard = KeyboardView(context)
        keyboard.updateInputFields("ABCDEFGHIJKL".map { SolutionMachine.InputField(it) })
        val clicked = mutableListOf<Int>()
        keyboard.setFieldClickListener(KeyboardView.OnFieldClickListener { clicked += it })

        keyboard.getChildAt(3).performClick()
        // Once input is blocked, the click on child 4 is dropped, so only index 3 is recorded.
        keyboard.setInputBlocked(true)
        keyboard.getChildAt(4).performClick()

        assertEquals(listOf(3), clicked)
    }
}
