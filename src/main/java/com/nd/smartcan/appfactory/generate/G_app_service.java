/*
 * Builds, on each call to createList, a fixed list of 112 configuration entries made of nested
 * LinkedHashMaps whose leaf values are all String literals. createList keeps the result list at
 * the bottom of a local stack. For each entry in turn it pushes a fresh map, appends that map to
 * the list, passes it to the matching private filler func_0 to func_111, and pops it again. Each
 * filler uses its own local stack in the same way to attach a "component" map holding "namespace"
 * and "name", then a "properties" map of string keys to string values. The class has no fields, so
 * every call builds new maps, and insertion-ordered maps keep keys and entries exactly in the
 * order they are written.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements the list-creating interface without any instance fields, so nothing carries over from
 * one createList call to the next and one instance can be called any number of times. Each call
 * returns a tree the caller fully owns.
 */
public class G_app_service implements IJsonListCreator {

    /**
     * Creating an instance sets no state and produces no output at runtime, so it does not matter
     * whether a caller builds one instance per createList call or keeps one and reuses it.
     */
    public G_app_service() {
        // Never true; only keeps a reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new ArrayList of 112 maps in filler order, so position N always holds the map that
     * func_N filled. Inserting or removing a filler call shifts the index of every later entry,
     * and any reader that looks entries up by position would then see different entries.
     */
    @Override
    public ArrayList<Object> createList() {
        // The stack tracks which container is open: the root list stays at the bottom for the
        // whole method, and each entry map sits above it only while its filler runs. The depth
        // therefore alternates between one and two and is one at the start of every block.
        Stack<Object> levelStack = new Stack<Object>();
        // The initial capacity of 112 equals the number of entries appended below, so the backing
        // array never has to grow. Adding a filler without raising this number costs one internal
        // resize, not correctness.
        ArrayList<Object> rootList = new ArrayList<Object>(112);
        // The root list is pushed first and never popped, so the peek that follows each pop lands
        // back on it. One pop too many would empty the stack, and the next peek would throw
        // EmptyStackException.
        levelStack.push(rootList);
        // Each block begins by reading the top of the stack into rootList. Because only the root
        // list is on the stack between blocks, this is the same ArrayList created above, and the
        // unchecked cast holds for that reason alone.
        rootList = (ArrayList<Object>) levelStack.peek();
        // Capacity 2 is sized for the two keys every filler puts, component and properties. It is
        // only a sizing hint, so a filler that put more keys would still work and the map would
        // grow as needed.
        levelStack.push(new LinkedHashMap<String, Object>(2));
        // The map is appended before it is filled. This works because the list stores the
        // reference, so the keys the filler puts afterwards are visible through the list. If a
        // filler threw, the exception would leave createList and no list would be returned.
        rootList.add(levelStack.peek());
        // The filler writes straight into the entry map on top of the stack. The cast is needed
        // only because the stack holds elements typed as Object.
        func_0((Map<String, Object>) levelStack.peek());
        // This pop keeps the depth at one between blocks. If it were skipped, the entry map would
        // stay on top and the next block's cast to ArrayList would throw ClassCastException.
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_1((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_2((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_3((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_4((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_5((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_6((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        // Entry 7 is the largest: its filler puts 65 properties into a map presized for exactly
        // that many. Several of its keys repeat, with the same values, keys from entries 0, 3, 6
        // and 8.
        func_7((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_8((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_9((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_10((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_11((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_12((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_13((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_14((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_15((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_16((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_17((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_18((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_19((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_20((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_21((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_22((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_23((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_24((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_25((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_26((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_27((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_28((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_29((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_30((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_31((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        // Entry 32 receives 30 properties, the second-largest map, and nine of them are repeated
        // with identical values by entry 93.
        func_32((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        // Entry 33 receives 27 properties, which mostly mirror entry 7's keys, although several of
        // those keys hold different hosts here.
        func_33((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_34((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_35((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_36((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_37((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_38((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_39((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_40((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_41((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_42((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_43((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_44((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_45((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_46((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_47((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_48((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_49((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_50((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_51((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_52((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_53((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_54((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_55((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_56((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_57((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_58((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_59((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_60((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_61((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_62((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_63((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_64((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_65((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_66((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_67((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_68((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_69((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_70((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_71((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_72((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_73((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_74((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_75((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_76((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_77((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_78((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_79((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_80((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_81((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_82((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_83((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_84((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_85((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_86((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_87((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_88((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_89((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_90((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_91((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_92((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_93((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        // Entry 94 ends up with a properties key whose map is empty, so a reader finds the key
        // present but gets no entries from it.
        func_94((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_95((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_96((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_97((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_98((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_99((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_100((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_101((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_102((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_103((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_104((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_105((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_106((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_107((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_108((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_109((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        func_110((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        rootList.add(levelStack.peek());
        // The last filler call. After the pop below, only the root list is left on the stack, and
        // the following line reads it back for return.
        func_111((Map<String, Object>) levelStack.peek());
        levelStack.pop();
        rootList = (ArrayList<Object>) levelStack.peek();
        // The returned list is referenced by nothing else once this method ends, so the caller may
        // modify it or its maps without affecting later calls.
        return rootList;
    }

    /**
     * Fills one entry map in two steps using a local stack that starts with the entry at the
     * bottom. First a component map with namespace and name is pushed, attached, filled and
     * popped; then a properties map with four host keys goes through the same steps. The parameter
     * variable current is reassigned to whatever map is on top, so each put goes to the innermost
     * open map.
     */
    private void func_0(Map<String, Object> current) {
        // The stack is local, so each filler call starts empty and nothing carries over between
        // fillers or between calls to createList.
        Stack<Object> levelStack = new Stack<Object>();
        // The entry map is the bottom element. Both nested maps are popped back down to it, so it
        // is what current refers to whenever a new child key is attached.
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        // Capacity 2 matches the two identity keys, namespace and name, put below.
        levelStack.push(new LinkedHashMap<String, Object>(2));
        // The child is linked into the entry before it is filled, and because the entry holds a
        // reference, the later puts still reach the stored map. Attaching first also fixes the key
        // order, so component comes before properties when the entry is iterated.
        current.put("component", levelStack.peek());
        // Moving current to the top of the stack makes the following puts go into the component
        // map instead of the entry itself.
        current = (Map<String, Object>) levelStack.peek();
        // Namespace is put before name, and the LinkedHashMap returns them in that order when
        // iterated.
        current.put("namespace", "com.nd.hy");
        current.put("name", "e-exam");
        // Popping returns to the entry map. Without this pop, the properties map below would be
        // attached inside the component map instead of beside it.
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        // Capacity 4 equals the number of properties put below. Filler 94 passes 0 and puts
        // nothing.
        levelStack.push(new LinkedHashMap<String, Object>(4));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        // Values are stored as plain strings with no URL validation. eexam_host here holds the
        // same value as eexam_host in fillers 7 and 33, but each copy lives in its own map, so
        // editing one leaves the others unchanged.
        current.put("eexam_WrongBookApiHost", "http://svc-001.example");
        current.put("eexam_host", "http://svc-002.example");
        // eexam_host_resource matches filler 7's value for that key but not filler 33's, which
        // holds a different host under the same key. Each component reads only its own entry.
        current.put("eexam_host_resource", "http://svc-003.example");
        current.put("eexam_host_video", "http://svc-004.example");
        // After this pop, only the entry map remains on the local stack, and the stack is
        // discarded when the method returns.
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Fills entry 1 with the same push, attach, fill and pop sequence as func_0, ending with one
     * property whose key contains both a hyphen and underscores. Map keys are compared with
     * String.equals, so a reader must use exactly this spelling. The properties map is sized 1 for
     * its single entry.
     */
    private void func_1(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-certificate");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ele-certificate_host", "http://svc-005.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Entry 2 carries a single host, ele_share_host, whose value is also filler 33's
     * einteract_host. These are two separate string literals, so pointing both components at a new
     * address means editing both places.
     */
    private void func_2(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-share");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ele_share_host", "http://svc-006.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Puts two properties whose keys and values are identical to train2_api_host and train2_host
     * in filler 7. The train2_host value appears again in filler 33, and as
     * ele_barrier_train_gateway in filler 102. The keys are written in sorted order, which the
     * LinkedHashMap preserves.
     */
    private void func_3(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.elearning");
        current.put("name", "train");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("train2_api_host", "http://svc-007.example");
        current.put("train2_host", "http://svc-008.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Entry 4 has one property whose value ends in a version segment. The string is stored
     * verbatim, so any path a component adds is joined to it by that component, not here.
     */
    private void func_4(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "collection");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("COLLECTIONS_ENVKEY", "https://svc-009.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Stores MD_ENV as the string "4" rather than as a number. Every leaf value in this class is a
     * String, so readers must parse numeric-looking values themselves. Filler 80 puts the same key
     * and value into its own map.
     */
    private void func_5(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "model-app");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("MD_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Puts three host keys. task_host is the only one with a trailing slash, and the value is kept
     * exactly as written. The emylearn_host value also appears under three keys in filler 7, and
     * under two in filler 33.
     */
    private void func_6(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-my-study");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("emylearn_host", "http://svc-010.example");
        current.put("emylearnservice_host", "http://svc-011.example");
        current.put("task_host", "http://svc-012.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Builds the largest entry: a properties map presized to 65, the exact number of puts, so the
     * table needs no resize. Keys are written in ASCII order, with uppercase first, and the
     * LinkedHashMap returns them in that order. Many keys share one value; for example, five keys
     * map to the svc-015 host, so changing that host here means editing each of them.
     */
    private void func_7(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-configs");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(65));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        // WrongBookApiHost sorts first because uppercase letters come before lowercase in ASCII.
        // Its value differs from eexam_WrongBookApiHost in filler 0, while
        // examplayer_wqGatewayHost further down repeats it.
        current.put("WrongBookApiHost", "https://svc-013.example");
        current.put("admin_host", "http://svc-014.example");
        current.put("assist_host", "http://svc-015.example");
        current.put("business_course_attendence_gateway_host", "http://svc-016.example");
        current.put("business_course_exam_host", "https://svc-017.example");
        current.put("business_course_exam_new_host", "https://svc-018.example/");
        current.put("business_course_gateway_host", "https://svc-019.example");
        current.put("business_course_progress_host", "https://svc-020.example");
        current.put("business_course_service_host", "https://svc-021.example");
        current.put("e_rn_tag_host", "https://svc-022.example");
        current.put("eappkey_host", "http://svc-023.example");
        current.put("eassessment_host", "http://svc-024.example");
        current.put("ecoupon_host", "http://svc-025.example");
        current.put("ecourse_host", "http://svc-026.example");
        current.put("ecourse_ndvideo-key", "https://svc-027.example");
        current.put("ecourse_note_host", "http://svc-028.example");
        // ecourse_play_error is the only value in this map with a path beyond a trailing slash.
        // elearning2_log below uses the same host without the path.
        current.put("ecourse_play_error", "http://svc-029.example/v1/log/play/error");
        current.put("edocument_host", "http://svc-026.example");
        current.put("eenroll_voucher_h5_host", "http://svc-030.example");
        current.put("eevaluation_host", "http://svc-015.example");
        current.put("eexam_host", "http://svc-002.example");
        current.put("eexam_host_log", "http://svc-023.example");
        current.put("eexam_host_resource", "http://svc-003.example");
        current.put("eforcelearn2_host", "http://svc-031.example");
        current.put("eforcelearn_host", "http://svc-032.example");
        current.put("einteract_host", "http://svc-015.example");
        current.put("elearning2_base", "http://svc-004.example");
        current.put("elearning2_gateway", "http://svc-023.example");
        current.put("elearning2_log", "http://svc-029.example");
        current.put("elearning2_net", "http://svc-033.example");
        current.put("emylearn_host", "http://svc-010.example");
        current.put("eopencourses_2gateway_host", "http://svc-034.example");
        current.put("eopencourses_host", "http://svc-035.example");
        current.put("eqa_gateway_host", "http://svc-015.example");
        current.put("eqa_host", "http://svc-015.example");
        current.put("eqa_host_mystudy", "http://svc-010.example");
        current.put("eqa_mystudy_host", "http://svc-010.example");
        current.put("eqa_web_host", "http://svc-036.example");
        current.put("erec_course_host", "http://svc-037.example");
        current.put("erecommend_gateway_host", "http://svc-038.example");
        current.put("erecommend_host", "http://svc-039.example");
        current.put("etag_host", "http://svc-040.example");
        current.put("evideo_91open", "http://svc-004.example");
        current.put("evideo_host", "http://svc-026.example");
        // The examplayer_ keys all use https, while most keys above use http. The scheme is part
        // of each stored string, so switching one value does not switch any other.
        current.put("examplayer_abilityApiHost", "https://svc-041.example/");
        current.put("examplayer_abilityGatewayHost", "https://svc-042.example/");
        current.put("examplayer_answerApiHost", "https://svc-043.example/");
        current.put("examplayer_answerGatewayHost", "https://svc-044.example");
        current.put("examplayer_elearningGatewayHost", "https://svc-045.example");
        current.put("examplayer_examHost", "https://svc-018.example/");
        current.put("examplayer_exerciseCourseApiHost", "https://svc-046.example");
        current.put("examplayer_markApiHost", "https://svc-047.example/");
        current.put("examplayer_onlineExamGatewayHost", "https://svc-048.example");
        current.put("examplayer_onlineExamHost", "https://svc-049.example");
        current.put("examplayer_perodicExamApiHost", "https://svc-050.example/");
        current.put("examplayer_perodicExamGateawayHost", "https://svc-051.example");
        current.put("examplayer_pkApiHost", "https://svc-052.example/");
        current.put("examplayer_pkHost", "https://svc-053.example/");
        current.put("examplayer_resourceGatewayHost", "https://svc-054.example");
        current.put("examplayer_wqApiHost", "https://svc-001.example");
        current.put("examplayer_wqGatewayHost", "https://svc-013.example");
        // exercise_api_host and exercise_gateway_host use https without a trailing slash here.
        // Filler 76 stores the same two keys as http with trailing slashes, and each component
        // sees only its own entry.
        current.put("exercise_api_host", "https://svc-046.example");
        current.put("exercise_gateway_host", "https://svc-055.example");
        current.put("train2_api_host", "http://svc-007.example");
        current.put("train2_host", "http://svc-008.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three course hosts. ecourse_host and ecourse_note_host match filler 7 exactly, while
     * ecourse_biz_data_host appears only in this entry. The values are put in key order and are
     * iterated in that order.
     */
    private void func_8(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-course");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ecourse_biz_data_host", "http://svc-056.example");
        current.put("ecourse_host", "http://svc-026.example");
        current.put("ecourse_note_host", "http://svc-028.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three properties. match_h5_host already contains a question mark and a query parameter
     * inside the stored value, while the other two end in a v0.1 segment. All three are copied in
     * as literals, with no URL parsing or encoding.
     */
    private void func_9(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "match");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("match_h5_host", "http://svc-057.example?_maf_show_navigationbar=false");
        current.put("match_im_album_host", "https://svc-058.example/v0.1");
        current.put("match_service_host", "https://svc-059.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A single property, EMOTIONMALL_ENVKEY. Filler 97 puts the identical key and value into its
     * own separate map, so the two entries share no storage.
     */
    private void func_10(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "emotionmall");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("EMOTIONMALL_ENVKEY", "https://svc-060.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Six properties sized 6. host ends in a #!/ fragment that is kept as part of the string.
     * uc_url and vorg_url hold the same addresses as UCNewVersionBaseUrl and UCVORGBaseUrl in
     * filler 38, but without the trailing slash.
     */
    private void func_11(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "h5-notice");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(6));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_url", "https://svc-061.example/v0.1");
        // The fragment marker and the slash after it are ordinary characters in this literal;
        // nothing here splits or interprets them.
        current.put("host", "https://svc-062.example/#!/");
        current.put("inst_url", "https://svc-063.example/v0.3");
        current.put("notice_url", "https://svc-064.example");
        current.put("uc_url", "https://svc-065.example/v1.0");
        current.put("vorg_url", "https://svc-066.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three properties. interaction_url and mypage_url hold exactly the strings used under the
     * same keys in fillers 29, 31 and 75, each copy living in its own map.
     */
    private void func_12(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "appbox");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("applist_url", "https://svc-067.example/v0.1");
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * payment_env is the string "8". wallet_cert and wallet_host repeat the values filler 14
     * stores under the same keys; filler 14 pairs them with wallet_env rather than payment_env.
     */
    private void func_13(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "payment");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("payment_env", "8");
        current.put("wallet_cert", "https://svc-070.example");
        current.put("wallet_host", "https://svc-071.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Six properties in key order. uc_host is the bare host that filler 38's UCBaseUrl and filler
     * 49's uc_url extend with a v0.93 segment. wallet_protocol_host is the only value here with a
     * trailing slash.
     */
    private void func_14(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "wallet");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(6));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("loveFund_host", "https://svc-072.example");
        current.put("uc_host", "https://svc-073.example");
        current.put("wallet_cert", "https://svc-070.example");
        current.put("wallet_env", "8");
        current.put("wallet_host", "https://svc-071.example");
        current.put("wallet_protocol_host", "https://svc-074.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two properties, both ending in a slash. forum_url also appears in filler 36 with the same
     * value, and interaction_url matches the shared value used by several entries.
     */
    private void func_15(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "forum");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("forum_url", "https://svc-075.example/v0.2/");
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three ranking and reward hosts. reward_host has the same host as taskHost in filler 20 and
     * task_url in filler 68, but with a trailing slash that those two omit. rank_service_host
     * reappears as pbl_url in filler 36.
     */
    private void func_16(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.pbl");
        current.put("name", "pblrankinglist");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("rank_service_host", "https://svc-076.example");
        current.put("rank_service_host_v2", "https://svc-077.example/");
        current.put("reward_host", "https://svc-078.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two uppercase ENVKEY properties. CLOUDALBUM_ENVKEY holds the same string as
     * match_im_album_host in filler 9, so that address is stored twice under different keys.
     */
    private void func_17(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "cloudalbum");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("CLOUDALBUM_ENVKEY", "https://svc-058.example/v0.1");
        current.put("RENRENTONG_ENVKEY", "https://svc-079.example/v0.2/api");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Mixes a plain service name, IMTODO_CS_SERVICE_NAME, with a URL. Both are strings and nothing
     * here marks which is which, so the reading component has to know how to treat each key.
     */
    private void func_18(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "todolist");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("IMTODO_CS_SERVICE_NAME", "imtodo");
        current.put("TODOLIST_URL", "https://svc-080.example/api");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * cs_download_service_name stores a bare word rather than a URL, and shorturl_url keeps a
     * trailing slash. Capacity 2 matches the two puts.
     */
    private void func_19(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "socialShare");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_download_service_name", "fake_share");
        current.put("shorturl_url", "https://svc-081.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Eleven properties sized 11, in key order. dailyPage reuses dailyHost's host and adds a query
     * and a # fragment. envInt is the string "8", the same value filler 85 stores under envInt.
     * h5Host repeats the host of filler 14's wallet_protocol_host without the slash.
     */
    private void func_20(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.pbl");
        current.put("name", "pblcomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(11));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("dailyHost", "https://svc-082.example");
        // The query and fragment are part of this one literal, so dailyHost and dailyPage must be
        // edited separately when the host changes.
        current.put("dailyPage", "https://svc-082.example/?_maf_menu_ids=none#/daily");
        current.put("envInt", "8");
        current.put("guardHost", "https://svc-083.example");
        current.put("h5Host", "https://svc-074.example");
        current.put("levelHost", "https://svc-084.example");
        current.put("pblHost", "https://svc-085.example");
        current.put("signHost", "https://svc-086.example");
        current.put("signOutHost", "https://svc-087.example");
        current.put("taskHost", "https://svc-078.example");
        current.put("userHost", "https://svc-088.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * One property with a v0.1 segment; neither this key nor this value appears in any other
     * entry, so this is the only place the address is set.
     */
    private void func_21(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp");
        current.put("name", "photomeet");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("photomeet_service_host", "https://svc-089.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * The single ecoupon_host value is identical to ecoupon_host in fillers 7 and 33. Each filler
     * writes its own copy of the string.
     */
    private void func_22(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-coin-certificate");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ecoupon_host", "http://svc-025.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * RedEnvelope_Host_Url is put before SSL_ENV, matching ASCII key order, and SSL_ENV holds a
     * word rather than a URL. Both are plain strings.
     */
    private void func_23(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "redenvelope");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("RedEnvelope_Host_Url", "https://svc-090.example/v1.1");
        current.put("SSL_ENV", "product");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Four video-related keys. evideo_91open and evideo_host repeat fillers 7 and 33, and
     * evideo_log has the same value as elearning2_log there. resouceKey holds the value filler 7
     * stores as ecourse_ndvideo-key, so one address is reached through differently named keys.
     */
    private void func_24(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.hy.android.video");
        current.put("name", "video");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(4));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("evideo_91open", "http://svc-004.example");
        current.put("evideo_host", "http://svc-026.example");
        current.put("evideo_log", "http://svc-029.example");
        current.put("resouceKey", "https://svc-027.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two base URLs. Filler 111 stores this entry's EFFECTBLESS_BASE_URL value under
     * PROPERTY_BASE_URL, and filler 87 uses yet another value for that key, so the key name alone
     * does not determine the address.
     */
    private void func_25(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "birthdaywishes");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("EFFECTBLESS_BASE_URL", "https://svc-091.example/v0.1");
        current.put("PROPERTY_BASE_URL", "https://svc-092.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A single VOTING_ENV string "4". The same string is used for MD_ENV, DN_ENV, MOTION_ENV and
     * PY_ENV in other entries, but each is an independent literal.
     */
    private void func_26(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "voting");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("VOTING_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three URLs. backpack_url is the same string put by fillers 34, 35, 37 and 64, and filler 110
     * puts that value under pack_url instead.
     */
    private void func_27(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "lottery");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("backpack_url", "https://svc-093.example/v0.3");
        current.put("lottery_url", "https://svc-094.example/v0.2");
        current.put("trade_url", "https://svc-095.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * GROUPAD_URL and the service name GROUP_AVATAR_SERVICE. Its value is also used by filler 32
     * for two keys, and by fillers 50 and 87 under other keys.
     */
    private void func_28(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "group-advertise");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("GROUPAD_URL", "https://svc-096.example/v0.1");
        current.put("GROUP_AVATAR_SERVICE", "im_group_file");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Five properties. activity_url and share_url share one host, one with a v0.3 segment and one
     * with only a slash. page_url is the only http value among them.
     */
    private void func_29(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "activity");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(5));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("activity_url", "https://svc-097.example/v0.3");
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        current.put("page_url", "http://svc-098.example/");
        current.put("share_url", "https://svc-097.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * DN_ENV comes before donate_url because uppercase sorts before lowercase. Filler 95 puts the
     * same DN_ENV value as its only property.
     */
    private void func_30(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "donatecomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("DN_ENV", "4");
        current.put("donate_url", "https://svc-099.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Four properties: three URLs and one service name. microblog_url here is https with a
     * trailing slash, while filler 49's microblog_url is an http value on another host, so the two
     * components point at different addresses.
     */
    private void func_31(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "weibo");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(4));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        current.put("microblog_url", "https://svc-100.example/v0.1/");
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        current.put("weibo_cs_service_name", "microblog");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Fills the entry with thirty properties, capacity 30, in ASCII key order. They mix URLs, bare
     * service names, and a host whose port is held as a separate string. Nine of these keys
     * reappear with identical values in filler 93, so a change to any of them may need to be made
     * in both entries.
     */
    private void func_32(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "im");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(30));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
        current.put("AGENT_URL", "https://svc-101.example/v0.2/api");
        // Here the key holds the bare host. Fillers 82 and 83 store this host with a /v1.0/api
        // path under their own keys.
        current.put("ALARM_CONFIG_API_BASE_URL_API", "https://svc-102.example");
        current.put("APP_MENU_URL", "https://svc-103.example/v0.1");
        current.put("CHAT_BACKGROUND_SERVICE", "imconfig");
        current.put("CHAT_BACKGROUND_URL", "https://svc-104.example/v1.0/api");
        current.put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
        current.put("CHAT_ROOM_URL", "https://svc-105.example");
        // CS_SERVER_NAME holds the same value as CHAT_ROOM_CS_SERVER_NAME two lines up. They are
        // separate keys, so changing one leaves the other as it is.
        current.put("CS_SERVER_NAME", "chatroom");
        current.put("DEPARTMENT_GROUP_SERVICE", "orgnode_disk");
        current.put("ENTITY_GROUP_URL", "https://svc-106.example/v0.2/api");
        current.put("FRIEND_URL", "https://svc-107.example/v0.1");
        current.put("GROUP_AVATAR_SERVICE", "im_group_file");
        current.put("GROUP_URL", "https://svc-108.example/v0.2");
        current.put("HISTORY_MSG_URL", "https://svc-109.example/v2.0/");
        current.put("IM_CHAT_SERVICE", "im_conversation_file");
        current.put("IM_CONFIG_URL", "https://svc-110.example");
        current.put("IM_CONV_FILE_URL", "https://svc-111.example/v0.2");
        current.put("IM_GROUP_CONFIG_URL", "https://svc-112.example/v0.1");
        current.put("IM_GROUP_FILE_SERVICE", "im_group_file");
        current.put("IM_GROUP_FILE_URL", "https://svc-113.example/v0.3");
        current.put("IM_GROUP_LEVEL_H5_URL", "https://svc-114.example");
        current.put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://svc-115.example");
        // IM_LBS_HOST has no scheme, and its port is the next key's separate string value.
        // Whatever connects to it has to combine the two itself.
        current.put("IM_LBS_HOST", "svc-116.example");
        current.put("IM_LBS_HOST_PORT", "22200");
        current.put("IM_OFFICIAL_SERVER_NAME", "psp");
        current.put("IM_RECOMMEND_GROUP_URL", "https://svc-117.example/v0.1/api");
        // MEETING_URL equals ConferenceHostURL in filler 57.
        current.put("MEETING_URL", "https://svc-118.example");
        current.put("PSP_URL", "https://svc-119.example/v1.8");
        current.put("QRCODE_LOGIN_URL", "https://svc-120.example/v2.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Twenty-seven properties sized 27 mirror many keys of filler 7, though the values differ for
     * four of them. eexam_host_resource, eevaluation_host, einteract_host and eqa_host point at
     * different hosts here than in filler 7, and echannel_host does not appear in filler 7 at all.
     */
    private void func_33(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.hy");
        current.put("name", "elearning");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(27));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("eappkey_host", "http://svc-023.example");
        current.put("eassessment_host", "http://svc-024.example");
        current.put("echannel_host", "http://svc-121.example");
        current.put("ecoupon_host", "http://svc-025.example");
        current.put("ecourse_host", "http://svc-026.example");
        current.put("edocument_host", "http://svc-026.example");
        current.put("eevaluation_host", "http://svc-122.example");
        current.put("eexam_host", "http://svc-002.example");
        current.put("eexam_host_log", "http://svc-023.example");
        current.put("eexam_host_resource", "http://svc-123.example");
        current.put("eforcelearn2_host", "http://svc-031.example");
        current.put("eforcelearn_host", "http://svc-032.example");
        current.put("einteract_host", "http://svc-006.example");
        current.put("elearning2_base", "http://svc-004.example");
        current.put("elearning2_gateway", "http://svc-023.example");
        current.put("elearning2_log", "http://svc-029.example");
        current.put("elearning2_net", "http://svc-033.example");
        current.put("emylearn_host", "http://svc-010.example");
        current.put("eopencourses_host", "http://svc-035.example");
        current.put("eqa_host", "http://svc-124.example");
        current.put("eqa_host_mystudy", "http://svc-010.example");
        current.put("erecommend_gateway_host", "http://svc-038.example");
        current.put("erecommend_host", "http://svc-039.example");
        current.put("etag_host", "http://svc-040.example");
        current.put("evideo_91open", "http://svc-004.example");
        current.put("evideo_host", "http://svc-026.example");
        current.put("train2_host", "http://svc-008.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A single backpack_url. With capacity 1 the map is presized for exactly this entry, and a get
     * for any other key on it returns null.
     */
    private void func_34(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "backpack");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("backpack_url", "https://svc-093.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Six properties in key order. cmtIrt_host_url and me_host_url hold the values other entries
     * keep as interaction_url and mypage_url, so differently named keys still point at shared
     * addresses.
     */
    private void func_35(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "socialshop");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(6));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("after_sale_host_url", "https://svc-125.example/v0.1");
        current.put("backpack_url", "https://svc-093.example/v0.3");
        current.put("cmtIrt_host_url", "https://svc-068.example/v0.1/");
        current.put("logistics_url", "https://svc-126.example/v0.1");
        current.put("me_host_url", "https://svc-069.example/v0.1/");
        current.put("socialshop_host_url", "https://svc-127.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three properties. pbl_url repeats rank_service_host from filler 16 under another key, and
     * forum_url and interaction_url match the values shared with other entries.
     */
    private void func_36(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "bookreview");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("forum_url", "https://svc-075.example/v0.2/");
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        current.put("pbl_url", "https://svc-076.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two properties. send_flower_im_agent is a run of digits kept as a String literal, so no
     * numeric parsing or range check happens here; any conversion is left to the component that
     * reads it.
     */
    private void func_37(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "flower");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("backpack_url", "https://svc-093.example/v0.3");
        current.put("send_flower_im_agent", "281474976720166");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Twelve properties sized 12. ContentBaseUrl and ContentDownBaseUrl use http here, while
     * filler 54 stores the same keys with https. The two UCSecurity values differ only in their
     * type query parameter.
     */
    private void func_38(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp");
        current.put("name", "uc_component");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(12));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("CSAvatarInstance", "cscommon");
        current.put("CSSessionUrl", "http://svc-128.example/v0.1/");
        current.put("CaptchaBaseUrl", "https://svc-129.example/v0.1/");
        current.put("ContentBaseUrl", "http://svc-061.example/v0.1/");
        current.put("ContentDownBaseUrl", "http://svc-130.example/v0.1/");
        current.put("OXUCBaseUrl", "https://svc-131.example/v0.93/");
        current.put("ProtocolUpdateUrl", "https://svc-132.example");
        current.put("UCBaseUrl", "https://svc-073.example/v0.93/");
        current.put("UCNewVersionBaseUrl", "https://svc-065.example/v1.0/");
        // This value and the next share host and path; each query string is part of its literal
        // and has to be edited on its own line.
        current.put("UCSecurityDeviceUrl", "https://svc-133.example/?type=dev&_maf_menu_ids=none");
        current.put("UCSecurityRecordUrl", "https://svc-133.example/?type=log&_maf_menu_ids=none");
        current.put("UCVORGBaseUrl", "https://svc-066.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * DRESS_URL and imDressHost point at two different http hosts, and only imDressHost ends in a
     * slash. The uppercase key sorts first and is put first.
     */
    private void func_39(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.h5.online");
        current.put("name", "imo-dress");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("DRESS_URL", "http://svc-134.example/v1.0");
        current.put("imDressHost", "http://svc-135.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two service names and two URLs. host_url holds the address other entries store under
     * mypage_url. cs_uploadlog_service_name and maflogcollection_url are related only by their
     * names; nothing here links them.
     */
    private void func_40(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "appsetting");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(4));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_mypage_service_name", "mypage");
        current.put("cs_uploadlog_service_name", "maflogcollection");
        current.put("host_url", "https://svc-069.example/v0.1/");
        current.put("maflogcollection_url", "https://svc-136.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * groupSpaceHost keeps a trailing slash that GROUPSPACE_PREFIX in filler 50 omits for the same
     * host.
     */
    private void func_41(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "group-space-biz");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("groupSpaceHost", "https://svc-137.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * envVipCenterUrl contains both a query and a #!/ fragment, while envVipHost is a bare host.
     * Both are literal strings, so the ? and # are neither interpreted nor escaped here.
     */
    private void func_42(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.pbl");
        current.put("name", "vip-component");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("envVipCenterUrl", "https://svc-138.example?_maf_menu_ids=none#!/vip");
        current.put("envVipHost", "https://svc-139.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * NETDISK_ENVKEY is a URL with a v2.0 segment, and NETDISK_KEY_CS_SERVER_NAME is a bare
     * service name that appears in no other entry.
     */
    private void func_43(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "netdisk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("NETDISK_ENVKEY", "https://svc-140.example/v2.0");
        current.put("NETDISK_KEY_CS_SERVER_NAME", "im_disk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two properties, one of them a long literal. MOTION_ENV matches the only property filler 47
     * puts.
     */
    private void func_44(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd");
        current.put("name", "webwrapper");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        // The literal uses escaped double quotes, so the stored value contains real quote and
        // brace characters. It is put into the map as-is and never parsed here.
        current.put("ALARM_URL", "cmp://com.nd.webwrapper/webview?uri=http://bundle/webwrapper/motionapp/dist/index.html&title={\"selected_tab_index\": 0,\"type\":\"tab\",\"tabs\":[{\"name\":\"我的\",\"onClick\":\"left_click_event\"},{\"name\":\"他人\",\"onClick\":\"right_click_event\"}]}&menu_right={\"icon\":{\"normal\"");
        current.put("MOTION_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Nine properties sized 9. Five of the nine values end with a slash, esales_gateway is the
     * only https one, and epaycomponent_cs_host uses the host filler 38 uses for
     * ContentDownBaseUrl.
     */
    private void func_45(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-pay-component");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(9));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("elepaycomponent_ecart_gateway_host", "http://svc-141.example/");
        current.put("elepaycomponent_ecart_service_host", "http://svc-142.example/");
        current.put("elepaycomponent_egoods_gateway_host", "http://svc-143.example");
        current.put("elepaycomponent_esales_gateway_host", "https://svc-144.example/");
        current.put("elepaycomponent_esales_service_host", "http://svc-145.example/");
        current.put("elepaycomponent_evip_gateway_host", "http://svc-146.example/");
        current.put("elepaycomponent_gateway_host", "http://svc-147.example");
        current.put("elepaycomponent_service_host", "http://svc-148.example");
        current.put("epaycomponent_cs_host", "http://svc-130.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * eassessment_host alone, with the same value as in fillers 7 and 33.
     */
    private void func_46(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.elearning");
        current.put("name", "exam-center");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("eassessment_host", "http://svc-024.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * MOTION_ENV only. Filler 44 sets the same key and value, each in its own properties map.
     */
    private void func_47(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "motionapp");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("MOTION_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * eenroll_gateway equals eenroll_voucher_h5_host in filler 7, while eenroll_api has no
     * counterpart in any other entry.
     */
    private void func_48(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearn-enroll");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("eenroll_api", "http://svc-149.example");
        current.put("eenroll_gateway", "http://svc-030.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Ten properties sized 10, mixing http and https. uc_url carries a v0.93 segment, while filler
     * 11's uc_url uses v1.0 on a different host, so the same key means different addresses in
     * different entries.
     */
    private void func_49(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "h5-social-biz");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(10));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("activity_url", "http://svc-150.example");
        current.put("cs_url", "http://svc-061.example/v0.1");
        current.put("emotion_url", "http://svc-151.example");
        current.put("forum_url", "http://svc-152.example/v0.1");
        current.put("interaction_url", "https://svc-068.example/v0.1");
        current.put("microblog_url", "http://svc-153.example/v0.1");
        current.put("news_url", "http://svc-154.example");
        current.put("pack_url", "http://svc-155.example/v0.3");
        current.put("uc_url", "https://svc-073.example/v0.93");
        current.put("vorg_url", "https://svc-066.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Seventeen properties sized 17, in ASCII key order, which is why GROUPSPACE_PREFIX comes
     * before GROUP_FACE_PATH. ENV is a word rather than a URL, and the three _PATH keys hold bare
     * names. API_UC_PREFIX and UC_PREFIX hold the same string.
     */
    private void func_50(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "im-h5");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(17));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ACTIVITY_PREFIX", "https://svc-097.example/v0.3");
        current.put("AGENT_PREFIX", "http://svc-156.example/v0.2");
        current.put("ALBUM_PREFIX", "http://svc-157.example/v0.1");
        current.put("API_UC_PREFIX", "https://svc-073.example/v0.93");
        current.put("CDNCS_PREFIX", "http://svc-130.example/v0.1");
        current.put("CS_PREFIX", "http://svc-061.example/v0.1");
        current.put("ENV", "PREPRODUCTION");
        current.put("FRIEND_PREFIX", "http://svc-158.example/v0.1");
        current.put("GROUPSPACE_PREFIX", "https://svc-137.example");
        current.put("GROUP_FACE_PATH", "im_group_file");
        current.put("GROUP_PREFIX", "https://svc-159.example/v0.2");
        current.put("IM_H5_PAGES_PREFIX", "https://svc-115.example");
        // MUTUAL_FRIENDS has a literal {uid} placeholder in its query. Nothing here substitutes
        // it, so the braces stay in the stored string.
        current.put("MUTUAL_FRIENDS", "http://svc-160.example/mutualFreinds/?_maf_menu_ids=none&_maf_show_progress_bar=false&uid={uid}");
        current.put("OA_FACE_PATH", "product_content_im_agent_avata");
        current.put("PBL4OTHERS_PREFIX", "https://svc-161.example/v0.8");
        current.put("UC_PREFIX", "https://svc-073.example/v0.93");
        current.put("USER_FACE_PATH", "cscommon");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three hosts. elemytask_host is filler 6's task_host without its trailing slash, and
     * eforcelearn2_host repeats the value in fillers 7 and 33.
     */
    private void func_51(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-compulsory-learning-business");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("eforcelearn2_host", "http://svc-031.example");
        current.put("elemytask_host", "http://svc-012.example");
        current.put("eoms_host", "https://svc-162.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * address_api_host and trade_host_url are two keys holding the same string, so changing one
     * does not change the other.
     */
    private void func_52(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social.component");
        current.put("name", "address-manage");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("address_api_host", "https://svc-163.example");
        current.put("trade_host_url", "https://svc-163.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * One service name and one URL ending in /v1.0/api. CHAT_BACKGROUND_URL in filler 32 and
     * CHAT_NURTURANCE_URL in filler 72 end with the same suffix on other hosts.
     */
    private void func_53(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "timermessageplugin");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("TIMEINGMSG_SERVICE_NAME", "im_task");
        current.put("TIMEINGMSG_URL", "https://svc-164.example/v1.0/api");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three properties. ContentBaseUrl and ContentDownBaseUrl here use https with trailing
     * slashes.
     */
    private void func_54(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.library");
        current.put("name", "cscom");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ContentBaseUrl", "https://svc-061.example/v0.1/");
        current.put("ContentDownBaseUrl", "https://svc-130.example/v0.1/");
        // ContentImageHost is one string holding four comma-separated host names without schemes,
        // so splitting it is up to the reader. The list includes the hosts of the two URLs above.
        current.put("ContentImageHost", "svc-061.example,svc-165.example,svc-166.example,svc-130.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * echannel_host here equals filler 33's value, while filler 63 puts a different https host
     * under echannel_host. erecommend_host likewise differs between this entry and filler 63.
     */
    private void func_55(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component.elsearch");
        current.put("name", "ele-search");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("echannel_host", "http://svc-121.example");
        current.put("erecommend_host", "http://svc-039.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Eleven properties sized 11. Seven repeat filler 7 exactly. examplayer_ExamApiHost holds
     * filler 7's examplayer_examHost value under a key that differs in case.
     * examplayer_businesscourseGatewayHost uses http where filler 7's business_course_gateway_host
     * uses https.
     */
    private void func_56(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-exam-player");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(11));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("examplayer_ExamApiHost", "https://svc-018.example/");
        current.put("examplayer_answerApiHost", "https://svc-043.example/");
        current.put("examplayer_businesscourseGatewayHost", "http://svc-019.example");
        current.put("examplayer_certificateApiHost", "https://svc-167.example");
        current.put("examplayer_markApiHost", "https://svc-047.example/");
        current.put("examplayer_perodicExamApiHost", "https://svc-050.example/");
        current.put("examplayer_perodicExamGateawayHost", "https://svc-051.example");
        current.put("examplayer_pkApiHost", "https://svc-052.example/");
        current.put("examplayer_pkHost", "https://svc-053.example/");
        current.put("examplayer_questionnaireGatewayHost", "https://svc-168.example/");
        current.put("examplayer_resourceGatewayHost", "https://svc-054.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Nine properties sized 9. The three BOX_ICON values share one download path and differ only
     * in their dentryId parameter. ConferenceAppMenuHostURL equals APP_MENU_URL in fillers 32 and
     * 93.
     */
    private void func_57(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "videoconference");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(9));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("BOX_ENV", "product");
        current.put("BOX_ICON_CONFERENCE_URL", "https://svc-061.example/v0.1/download?dentryId=aaec2e0b-f729-4c48-b41d-71b35e74b94f");
        current.put("BOX_ICON_VIDEO_URL", "https://svc-061.example/v0.1/download?dentryId=5a4f4322-7f1a-40c9-a46f-104db27e8349");
        current.put("BOX_ICON_VOICE_URL", "https://svc-061.example/v0.1/download?dentryId=611c53f0-cf0b-44ba-84a8-86de693e3221");
        current.put("ConferenceAppMenuHostURL", "https://svc-103.example/v0.1");
        current.put("ConferenceChargeHostURL", "https://svc-169.example");
        current.put("ConferenceEnv", "product");
        current.put("ConferenceHostURL", "https://svc-118.example");
        current.put("vcc_netdisk_host", "https://svc-170.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * The namespace string here is a parent of the package this class is declared in. Its two
     * hosts, one http and one https, appear in no other entry.
     */
    private void func_58(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.smartcan.appfactory");
        current.put("name", "main_component");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("exception_collection_host", "http://svc-171.example");
        current.put("report_service_host", "https://svc-172.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * One property, baseHost, whose host appears nowhere else in the list.
     */
    private void func_59(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.pbl");
        current.put("name", "startup-alert-component");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("baseHost", "https://svc-173.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * PORTAL_URL with a v1.0 segment is the only property.
     */
    private void func_60(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "aggregationsearchcomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("PORTAL_URL", "https://svc-174.example/v1.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * relation_url, with a trailing slash, is the only property, and its host is not used by any
     * other entry.
     */
    private void func_61(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social.component");
        current.put("name", "relationship");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("relation_url", "https://svc-175.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three video URLs. VIDEO_LIVE_SER_URL and VIDEO_REPLAY_SER_URL repeat in filler 92, which has
     * no VIDEO_LIVE_SHARE_URL.
     */
    private void func_62(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "videolive");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("VIDEO_LIVE_SER_URL", "https://svc-176.example");
        current.put("VIDEO_LIVE_SHARE_URL", "https://svc-177.example");
        current.put("VIDEO_REPLAY_SER_URL", "https://svc-178.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three properties. erecommend_host here matches erecommend_gateway_host in fillers 7 and 33
     * rather than their erecommend_host, and preview_host appears only here.
     */
    private void func_63(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-channel");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("echannel_host", "https://svc-179.example");
        current.put("erecommend_host", "http://svc-038.example");
        current.put("preview_host", "https://svc-180.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * backpack_url with the shared value, plus dynamic_url, whose host appears only in this entry.
     */
    private void func_64(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "socialreminder");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("backpack_url", "https://svc-093.example/v0.3");
        current.put("dynamic_url", "https://svc-181.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * PY_ENV alone, the string "4".
     */
    private void func_65(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "privacy-app");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("PY_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * QRCODE_BASE_URL uses a different host and version segment than QRCODE_LOGIN_URL in filler
     * 32.
     */
    private void func_66(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "qr-code");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("QRCODE_BASE_URL", "https://svc-182.example/v1.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * erank_host holds the svc-015 value that filler 7 uses for five keys; filler 104 stores that
     * host with https instead.
     */
    private void func_67(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-rank");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("erank_host", "http://svc-015.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * cs_service_name here holds a different value from filler 88's cs_service_name. The key
     * repeats across entries, but each map is separate.
     */
    private void func_68(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "green-hand-mission");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_service_name", "production_tasksystem");
        current.put("task_url", "https://svc-078.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * lbs_url, also put with the identical value by filler 79; each of those two entries holds one
     * property.
     */
    private void func_69(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "lbs");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("lbs_url", "https://svc-183.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * ele_note_api_host equals ecourse_note_host in fillers 7 and 8, and ele_note_gate_way_host
     * appears only here.
     */
    private void func_70(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-note");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ele_note_api_host", "http://svc-028.example");
        current.put("ele_note_gate_way_host", "http://svc-184.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three v0.1 URLs on three hosts. my_page_url is not the same key as the mypage_url used
     * elsewhere, and its value points at a different host as well.
     */
    private void func_71(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "userinfo-view-single-app");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("host", "https://svc-185.example/v0.1");
        current.put("model_host", "https://svc-186.example/v0.1");
        current.put("my_page_url", "https://svc-187.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A service name and a URL. Map keys are matched with String.equals, so lookups must use this
     * key's exact mix of upper and lower case.
     */
    private void func_72(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "nurturanceplugin");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("CHAT_NURTURANCE_Server_NAME", "im_chat_level");
        current.put("CHAT_NURTURANCE_URL", "https://svc-188.example/v1.0/api");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two hosts, one https and one http, both ending in a slash, and neither used elsewhere.
     */
    private void func_73(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component.cloudatlas");
        current.put("name", "cloud-atlas-component-bussiness");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cloud_atlas_config_host", "https://svc-189.example/");
        current.put("cloud_atlas_host", "http://svc-190.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * my_study_host matches emylearnservice_host in filler 6, while channel_host's host is used
     * only here.
     */
    private void func_74(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-subscription");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("channel_host", "http://svc-191.example");
        current.put("my_study_host", "http://svc-011.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Four properties. cs_url keeps a trailing slash that filler 11's cs_url lacks, and news_url
     * points at a different host than filler 49's news_url.
     */
    private void func_75(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "rnnews");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(4));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_url", "https://svc-061.example/v0.1/");
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        current.put("news_url", "https://svc-192.example/v0.2/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Both values are http and end in a slash; the same two keys appear only in filler 7 as well,
     * where they hold https values without slashes.
     */
    private void func_76(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "e-exercise-course");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("exercise_api_host", "http://svc-046.example/");
        current.put("exercise_gateway_host", "http://svc-055.example/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * floatingbutton_service_host is the only property, and its host is used nowhere else.
     */
    private void func_77(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "floating-button");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("floatingbutton_service_host", "https://svc-193.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * custom_form_host ends in a /v1 segment with no trailing slash.
     */
    private void func_78(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "custom-form");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("custom_form_host", "https://svc-194.example/v1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Same single property and value as filler 69, but under a different component name.
     */
    private void func_79(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "lbs-share-location");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("lbs_url", "https://svc-183.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * MD_ENV "4", the same key and value as filler 5.
     */
    private void func_80(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "model-resume-app");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("MD_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A key named host also appears in fillers 11, 71 and 86 with different values. Each lives in
     * its own entry, so they never collide.
     */
    private void func_81(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.plugin");
        current.put("name", "motiondiaryplugin");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("host", "http://svc-195.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * ALARM_CONFIG_API_BASE_URL_API includes /v1.0/api here, while filler 32's key of the same
     * name holds the bare host. Filler 83 uses this same value under
     * REMIND_CONFIG_API_BASE_URL_API.
     */
    private void func_82(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "alarmcomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ALARM_CONFIG_API_BASE_URL_API", "https://svc-102.example/v1.0/api");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A URL and REMIND_SERVICE_NAME, which holds a bare service name.
     */
    private void func_83(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "remindcomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("REMIND_CONFIG_API_BASE_URL_API", "https://svc-102.example/v1.0/api");
        current.put("REMIND_SERVICE_NAME", "im_reminder");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * feedback_url ends in a /v1 segment and is the only property.
     */
    private void func_84(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-feedback-comp");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("feedback_url", "https://svc-196.example/v1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Transaction_Host_Url comes before Transaction_SOP_Host_Url because H precedes S, and both
     * come before envInt because uppercase precedes lowercase. envInt matches filler 20's value.
     */
    private void func_85(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "transaction-flow");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("Transaction_Host_Url", "https://svc-197.example/v0.1");
        current.put("Transaction_SOP_Host_Url", "https://svc-198.example");
        current.put("envInt", "8");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * MIX_GATEWAY_SDK_URL extends the host value with a path. The two are stored separately, so
     * changing host does not update the SDK URL.
     */
    private void func_86(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "mix-gateway-biz");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("MIX_GATEWAY_SDK_URL", "https://svc-199.example/v1/agent");
        current.put("host", "https://svc-199.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * PROPERTY_SERVICE_NAME_DEPT_GROUP equals DEPARTMENT_GROUP_SERVICE in filler 32, and
     * PROPERTY_SERVICE_NAME_NORMAL_GROUP equals IM_GROUP_FILE_SERVICE there. PROPERTY_BASE_URL is
     * the IM_GROUP_FILE_URL value from filler 32.
     */
    private void func_87(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "groupshareplug-in");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("PROPERTY_BASE_URL", "https://svc-113.example/v0.3");
        current.put("PROPERTY_SERVICE_NAME_DEPT_GROUP", "orgnode_disk");
        current.put("PROPERTY_SERVICE_NAME_NORMAL_GROUP", "im_group_file");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * A service name and an org_host URL with a v0.6 segment.
     */
    private void func_88(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social3");
        current.put("name", "orgs");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("cs_service_name", "org_sync");
        current.put("org_host", "https://svc-200.example/v0.6");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * edocument_host alone, with the value that fillers 7 and 33 use for both edocument_host and
     * ecourse_host.
     */
    private void func_89(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.hy.android");
        current.put("name", "reader");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("edocument_host", "http://svc-026.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * RBAC_URL with a v0.1 segment is the only property.
     */
    private void func_90(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "rbaccmp");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("RBAC_URL", "https://svc-201.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * QUALITY_REPORT_SERVICE_URL carries a full path, while qc_maf_server ends at a /v1 segment.
     * The uppercase key is put first.
     */
    private void func_91(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "reportsdk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("QUALITY_REPORT_SERVICE_URL", "https://svc-202.example/v1/api/collect");
        current.put("qc_maf_server", "https://svc-203.example/v1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two properties that repeat filler 62's live and replay URLs exactly.
     */
    private void func_92(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "videolivepush");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("VIDEO_LIVE_SER_URL", "https://svc-176.example");
        current.put("VIDEO_REPLAY_SER_URL", "https://svc-178.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Nine properties sized 9, all copied from filler 32's values. Both maps use ASCII key order,
     * so these keys appear in the same relative order in both.
     */
    private void func_93(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component.im");
        current.put("name", "im-coresdk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(9));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
        current.put("AGENT_URL", "https://svc-101.example/v0.2/api");
        current.put("APP_MENU_URL", "https://svc-103.example/v0.1");
        current.put("ENTITY_GROUP_URL", "https://svc-106.example/v0.2/api");
        current.put("HISTORY_MSG_URL", "https://svc-109.example/v2.0/");
        current.put("IM_CHAT_SERVICE", "im_conversation_file");
        current.put("IM_CONV_FILE_URL", "https://svc-111.example/v0.2");
        current.put("IM_LBS_HOST", "svc-116.example");
        current.put("IM_LBS_HOST_PORT", "22200");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * The properties map is created with capacity 0 and left empty, so readers find a present
     * properties key whose map has no entries, rather than a missing key.
     */
    private void func_94(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "networkmonitorservercomponent");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        // Zero is a legal initial capacity; only a negative value would make the constructor throw
        // IllegalArgumentException.
        levelStack.push(new LinkedHashMap<String, Object>(0));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * DN_ENV only, with the same value as in filler 30.
     */
    private void func_95(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "donate-light");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("DN_ENV", "4");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * censor_url, an http URL with a v0.1 segment, is the only property.
     */
    private void func_96(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.sensitivewordfilter");
        current.put("name", "sensitivewordfilter");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("censor_url", "http://svc-204.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * One property, identical in key and value to filler 10's only property.
     */
    private void func_97(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ui-emotion-panel");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("EMOTIONMALL_ENVKEY", "https://svc-060.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * PUSH_SERVER_URL is a bare host with PUSH_SERVER_PORT as a separate string, and
     * KEY_PUSH_SERVICE_URL is a full https URL.
     */
    private void func_98(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component.im");
        current.put("name", "ndpush");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("KEY_PUSH_SERVICE_URL", "https://svc-205.example");
        current.put("PUSH_SERVER_PORT", "1300");
        current.put("PUSH_SERVER_URL", "svc-206.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Five properties. gateway_host repeats eexam_host_resource from fillers 0 and 7.
     * progress_host adds a trailing slash to filler 7's business_course_progress_host.
     * videokey_host matches resouceKey in filler 24.
     */
    private void func_99(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "ele-resources-activity");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(5));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("activity_host", "https://svc-207.example");
        current.put("gateway_host", "http://svc-003.example");
        current.put("progress_host", "https://svc-020.example/");
        current.put("resplay_host", "http://svc-208.example/");
        current.put("videokey_host", "https://svc-027.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Two v1.0 URLs on different hosts, plus EMAIL_CS_SERVER_KEY, which holds a bare service name.
     */
    private void func_100(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "im-emailplugin");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("EMAIL_BIND_HOST_KEY", "https://svc-209.example/v1.0");
        current.put("EMAIL_CS_SERVER_KEY", "im_email");
        current.put("EMAIL_PLUGIN_HOST_KEY", "https://svc-210.example/v1.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * One property, a v1.0 URL whose host is not used by any other entry.
     */
    private void func_101(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "imcustomservice");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("im_customer_service_server_host", "https://svc-211.example/v1.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Three gateways. The business course gateway is http here, while filler 7's
     * business_course_gateway_host is https on the same host. The train gateway matches
     * train2_host.
     */
    private void func_102(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "elearning-barrier");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(3));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("ele_barrier_business_course_gateway", "http://svc-019.example");
        current.put("ele_barrier_level_game_gateway", "https://svc-212.example");
        current.put("ele_barrier_train_gateway", "http://svc-008.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * mypage_url alone, with the shared value used by fillers 12, 29, 31, 75 and 106.
     */
    private void func_103(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.android.org.server.adapter");
        current.put("name", "orgserveradapter");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Both keys hold the same https value on the svc-015 host. One key contains a hyphen and must
     * be looked up with that exact spelling.
     */
    private void func_104(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "e101-collection");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("assist_host", "https://svc-015.example");
        current.put("ele-collection_host", "https://svc-015.example");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * interaction_url with a trailing slash; filler 49's interaction_url omits that slash.
     */
    private void func_105(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "cmtirt-sdk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("interaction_url", "https://svc-068.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * mypage_url alone. It repeats filler 103's only property under a different component.
     */
    private void func_106(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "mypagesdk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("mypage_url", "https://svc-069.example/v0.1/");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * rewardcenter_url with a v1.0 segment, on a host used nowhere else.
     */
    private void func_107(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "rewardcenter");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("rewardcenter_url", "https://svc-213.example/v1.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * HOST and VERSION, with HOST on the host filler 38 uses for ContentDownBaseUrl. VERSION is
     * the literal string "1.0.0", not parsed into parts.
     */
    private void func_108(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.courseware");
        current.put("name", "courseware-exercise-master");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("HOST", "https://svc-130.example/v0.1/static/esp_developer");
        current.put("VERSION", "1.0.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Holds the same two literals as filler 108, but in a separate map, so a consumer changing one
     * entry's properties does not affect the other.
     */
    private void func_109(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.courseware");
        current.put("name", "courseware-exercise-weaver");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("HOST", "https://svc-130.example/v0.1/static/esp_developer");
        current.put("VERSION", "1.0.0");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * pack_url holds the value other entries store as backpack_url.
     */
    private void func_110(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.social");
        current.put("name", "backpack-sdk");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(1));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("pack_url", "https://svc-093.example/v0.3");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

    /**
     * Last filler. PROPERTY_BASE_URL here equals EFFECTBLESS_BASE_URL in filler 25. When it
     * returns, createList pops this entry map and returns the finished list.
     */
    private void func_111(Map<String, Object> current) {
        Stack<Object> levelStack = new Stack<Object>();
        levelStack.push(current);
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("component", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("namespace", "com.nd.sdp.component");
        current.put("name", "bless-message-plugin");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
        levelStack.push(new LinkedHashMap<String, Object>(2));
        current.put("properties", levelStack.peek());
        current = (Map<String, Object>) levelStack.peek();
        current.put("BLESS_PLUGIN_KEY_CS_SERVER_NAME", "im_dynamic");
        current.put("PROPERTY_BASE_URL", "https://svc-091.example/v0.1");
        levelStack.pop();
        current = (Map<String, Object>) levelStack.peek();
    }

}
