/*
 * Maps a tab position to its list fragment and keeps one fragment per position in a static map.
 * create checks the map first and builds a new fragment, named after the matching constant, only
 * on a miss. Positions other than 0 and 1 return null and are not cached. The fragment's onDestroy
 * calls remove, so the next create builds a fresh one.
 */
package com.pelrodex.user.personalhome.fragment;

import java.util.HashMap;

public enum PersonalHomeFragmentFactory {
    POST(0, "Ta的发布"),
    COLLECT(1, "Ta的收藏");

    private final int position;
    private final String name;
    /**
     * Static and unsynchronized; an entry stays until remove is called for its position.
     */
    private static HashMap<Integer,PersonalHomeCommonListFragment> fragmentCache = new HashMap<>();

    PersonalHomeFragmentFactory(int position,String name) {
        this.position = position;
        this.name = name;
    }

    public static PersonalHomeCommonListFragment create(int position) {
        PersonalHomeCommonListFragment targetFragment = fragmentCache.get(position);
        if(targetFragment == null){
            switch (position) {
                case 0:
                    targetFragment = PersonalHomeCommonListFragment.newInstance(POST.position,POST.name);
                    break;
                case 1:
                    targetFragment = PersonalHomeCommonListFragment.newInstance(COLLECT.position,COLLECT.name);
                    break;
            }
            // Unknown positions leave targetFragment null, and this check keeps null out of the
            // map.
            if(targetFragment != null){
                fragmentCache.put(position,targetFragment);
            }
        }
        return targetFragment;
    }

    public static void remove(int position){
        fragmentCache.remove(position);
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
