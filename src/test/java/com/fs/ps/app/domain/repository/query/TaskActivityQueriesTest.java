/*
 * Checks TaskActivityQueries statements on activities joined with their task and project. The rows
 * carry the alias-prefixed keys that RepositoryUtils.constructQueryValueFields builds. Other
 * statements filter by date windows on start or end times. Each case seeds a few activities so
 * that each is kept or dropped for one reason.
 */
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
                window());
        // Activity 4 has no end time and 5 lies after the window, so only activity 3 remains.
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        // The prefixes keep the three id and name columns apart, and the ids come back as Long.
        assertEquals(List.of(3L, "Drawing", 2L, "Design", 1L, "Bridge"), List.of(row.get("fstam_id"),
                row.get("fstam_name"), row.get("fstm_id"), row.get("fstm_name"), row.get("fspm_id"), row.get("fspm_name")));
    }

    @Test
    void genericItemsKeepLeaveWithoutTaskAndDropWorkOfADeletedTask() {
        insert("fs_task_model", "id,deleted", 1, 1);
        insert("fs_task_activity_model", "id,type,task_id,actual_start_time,actual_end_time",
                1, "LEAVE", null, "2026-01-12", "2026-01-12", 2, "NON_PROJECT", 1, "2026-01-12", "2026-01-12",
                3, "PROJECT", 1, "2026-01-12", "2026-01-12", 4, "PROJECT", null, "2026-01-12", "2026-01-12");
        // Task 1 is deleted. LEAVE activity 1 without a task stays, with null task columns, and
        // NON_PROJECT activity 2 on the deleted task stays. PROJECT activity 3 on that task is
        // dropped, as is PROJECT activity 4 with no task.
        assertEquals("1 null;2 1", table(rows(TaskActivityQueries.findTaskActivityTaskProjectGenericItems, window()), "fstam_id,fstm_id"));
    }

    @Test
    void activitiesInTheWindowWithTheirStage() {
        insert("fs_project_model", "id,name", 1, "Bridge");
        insert("fs_task_model", "id,project_id", 1, 1);
        insert("fs_task_activity_model", "id,task_id,status,est_start_time,actual_start_time,deleted",
                1, 1, "ASSIGNED", "2026-01-15", null, 0, 2, 1, "INPROGRESS", "2026-01-01", "2026-01-12", 0,
                3, 1, "COMPLETED", "2026-01-15", "2026-01-25", 0, 4, null, "ASSIGNED", "2026-01-25", "2026-01-12", 0,
                5, 1, "PAUSED", "2026-01-15", null, 1);
        // Activities 2 and 4 are in by an actual start inside the window, although their estimates
        // lie outside it. Activity 3 started on 2026-01-25 and is out, and 5 is deleted. Activity
        // 4 has no task, so its task and project are null.
        assertEquals("1 2 1 Bridge;2 3 1 Bridge;4 1 null null", table(rows(TaskActivityQueries.findAllTaskActivities, window()),
                "id,stage,taskId,projectName"));
    }

    @Test
    void taskBoardActivitiesUnfinishedOrEndedStrictlyInTheWidenedWindow() {
        insert("fs_task_activity_model", "id,actual_end_time", 1, null, 2, "2026-01-09 12:00", 3, "2026-01-09",
                4, "2026-01-20 23:00", 5, "2026-01-21");
        // Both ends are strict: 2026-01-09 12:00 and 2026-01-20 23:00 are in, while 2026-01-09
        // 00:00 and 2026-01-21 are out. A null end is kept.
        assertEquals("1,2,4", ids(TaskActivityQueries.findTaskBoardActivities, window()));
    }

    @Test
    void activitiesOfATaskForEmployeesOrTeams() {
        insert("fs_task_activity_model", "id,task_id,employee_id,user_team_id,deleted", 1, 1, 10, 3, 0, 2, 1, 12, 4, 0,
                3, 2, 10, 3, 0, 4, 1, 11, 3, 1);
        // Activity 4 is deleted and activity 3 is on task 2.
        assertEquals("1", ids(TaskActivityQueries.findTaskActivitiesByTaskIdAndEmployeeIds, "taskId", 1, "employeeIds", List.of(10, 11)));
        assertEquals("2", ids(TaskActivityQueries.findTaskActivitiesByTaskIdAndUserTeamsIds, "taskId", 1, "userTeamIds", List.of(4)));
    }

    @Test
    void finishedActivitiesOfTeamsAndTypesInTheWindow() {
        insert("fs_task_activity_model", "id,user_team_id,type,actual_start_time,actual_end_time",
                1, 3, "PROJECT", "2026-01-10", "2026-01-10", 2, 3, "LEAVE", "2026-01-20", "2026-01-20", 3, 3, "PROJECT", "2026-01-12", null,
                4, 4, "PROJECT", "2026-01-12", "2026-01-12", 5, 3, "NON_PROJECT", "2026-01-12", "2026-01-12");
        // Activity 1 on the start day and 2 on the end day are kept. Activity 3 has no end, 4 is
        // team 4's, and 5's NON_PROJECT type is not listed.
        assertEquals("1,2", ids(TaskActivityQueries.findByDateTimeBetweenAndUserType,
                window("userTeamIds", List.of(3), "taskType", List.of("PROJECT", "LEAVE"))));
    }
}
