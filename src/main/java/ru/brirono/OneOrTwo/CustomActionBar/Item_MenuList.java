/*
 * Holds one drawer row: its title, its scr string and whether it is checked.
 */
package ru.brirono.OneOrTwo.CustomActionBar;

public class Item_MenuList {
    String title;
    boolean checked;
    String scr;
    Item_MenuList(boolean chk, String txt, String sc){
        checked = chk;
        title = txt;
        scr = sc;
    }
}
