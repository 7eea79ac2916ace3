package com.fs.ps.app.domain.repository.query;

import com.fs.ps.app.domain.repository.query.ReactiveQueries.TaskActivityQueries;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TaskActivityQueriesTest extends DatabaseTest {

    @Test
    void genericItemsKeepActivityTaskAndProjectColumnsApart() {
        insert("fs_project_model", "id,name", 1, "Bridge");
        insert("fs_task_model", "id,name,project_id", 2, "Design", 1);
        insert("fs_task_activity_model", "id,name,type,task_id,actual_start_time,actual_end_time",
                3, "Drawing", "PROJECT", 2, "2026-01-12 09:00", "2026-01-12 10:00",
                4, "Open", "PROJECT", 2, "2026-01-12 09:00", null,
                5, "Late", "PROJECT", 2, "2026-01-25 09:00", "2026-01-25 10:00");
        List<Map<String, Object>> rows = rows(TaskActivityQueries.findTaskActivityTaskProjectGenericItems,
                "startDate", "2026-01-10", "endDate", "2026-01-20");
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals(List.of(3L, "Drawing", 2L, "Design", 1L, "Bridge"), List.of(row.get("fstam_id"),
                row.get("fstam_name"), row.get("fstm_id"), row.get("fstm_name"), row.get("fspm_id"), row.get("fspm_name")));
    }
}
