/*
 * Exercises StackClass's map of back listeners keyed by class name, with two listener types that
 * only count their doBack calls. twoEntries fills Stack directly with one Menu and one Panel
 * before each test, so every method starts from two entries whose order is the map's own.
 */
package ru.brirono.OneOrTwo.StackActions;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StackClassTest {
    static class Menu implements OnBackPressedListener {
        int backs;
        public void doBack() { backs++; }
    }

    static class Panel implements OnBackPressedListener {
        int backs;
        public void doBack() { backs++; }
    }

    StackClass stack;
    Menu menu;
    Panel panel;

    @Before
    public void twoEntries() {
        stack = new StackClass();
        menu = new Menu();
        panel = new Panel();
        // Keys take the Class.toString() form, the same one the assertions use to look entries up.
        stack.Stack.put(menu.getClass().toString(), menu);
        stack.Stack.put(panel.getClass().toString(), panel);
    }

    @Test
    public void setStackActionKeepsOneListenerPerClass() {
        Menu second = new Menu();
        // setStackAction backs every stored listener, the old Menu and the Panel alike, then keeps
        // only the new one; passing the same instance again leaves it in place without a back
        // call.
        stack.setStackAction(second);
        assertEquals(1, stack.Stack.size());
        assertSame(second, stack.Stack.get(Menu.class.toString()));
        assertEquals(1, menu.backs);
        assertEquals(1, panel.backs);

        stack.setStackAction(second);
        assertSame(second, stack.Stack.get(Menu.class.toString()));
        assertEquals(0, second.backs);
    }

    @Test
    public void chkdStackBacksEntriesBeforeTheGivenOne() {
        assertTrue(stack.chkdStack(panel));
        assertTrue(stack.Stack.containsValue(panel));
        assertEquals(0, panel.backs);
        // Whatever came before panel in the map's order was backed and dropped.
        assertEquals(stack.Stack.containsValue(menu), menu.backs == 0);

        // A listener not in the map backs and drops every entry and returns false.
        assertFalse(stack.chkdStack(new Menu()));
        assertTrue(stack.Stack.isEmpty());
        assertEquals(1, panel.backs);
        assertEquals(1, menu.backs);
    }

    @Test
    public void cleanAllStackBacksEveryEntryAndTellsIfItWasEmpty() {
        // CleanAllStack returns false when it had entries to back and true when the map was
        // already empty.
        assertFalse(stack.CleanAllStack());
        assertTrue(stack.Stack.isEmpty());
        assertEquals(1, menu.backs);
        assertEquals(1, panel.backs);
        assertTrue(stack.CleanAllStack());
    }

    @Test
    public void removeItemStackDropsWithoutBack() {
        // Removed by value without a doBack call; the other entry stays.
        stack.removeItemStack(menu);
        assertFalse(stack.Stack.containsValue(menu));
        assertTrue(stack.Stack.containsValue(panel));
        assertEquals(0, menu.backs);
    }
}
