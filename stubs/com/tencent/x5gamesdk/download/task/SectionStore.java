/* Stand-in for the X5 game SDK's section list of a download (not served). */
package com.tencent.x5gamesdk.download.task;

import java.util.ArrayList;
import java.util.List;

public class SectionStore {
    private final List<Section> sections = new ArrayList<>();

    void bindTask(DownloadTask task) {}
    void reset(boolean keep) { if (!keep) sections.clear(); }
    void clear() { sections.clear(); }
    int size() { return sections.size(); }
    Section getSection(int index) { return sections.get(index); }
    boolean hasSections(int count) { return sections.size() >= count && count > 0; }
    boolean validate(long fileSize, int count) { return sections.size() == count; }
    void save(String folder, String fileName, int count) {}

    Section createSection(int index, BufferQueue queue) {
        Section section = new Section();
        section.setBufferQueue(queue != null ? queue : new BufferQueue());
        while (sections.size() <= index) {
            sections.add(null);
        }
        sections.set(index, section);
        return section;
    }
}
