/*
 * Checks TaskQueries against one seed set, inserted before each test after the base class reloads
 * the schema. The set holds two projects of different types, six tasks and six activities with
 * billable and other minutes. Statements that stop before grouping get " GROUP BY fstm.id"
 * appended by the test.
 */
package com.fs.ps.app.domain.repository.query;

import com.fs.ps.app.domain.repository.query.ReactiveQueries.TaskQueries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TaskQueriesTest extends DatabaseTest {

    static final String totals = "id,billableHours,nonBillableHours";

    // Project 1 has tasks 1, 2, 5 and deleted 3; project 2 has task 4 and task 6, whose only
    // activity is deleted. Task 5 has no activity.
    @BeforeEach
    void insertTasks() {
        insert("fs_project_model", "id,type", 1, "FIXED", 2, "HOURLY");
        insert("fs_task_model", "id,project_id,name,description,deleted,user_team_id,task_owner,est_start_time,est_completion_time,last_modified_date",
                1, 1, "Pump fit", null, 0, 3, 20, "2026-01-12", "2026-01-14", "2026-01-02",
                2, 1, "Wiring", "pump wiring", 0, 4, 21, "2026-01-05", "2026-01-25", "2026-01-03",
                3, 1, "Old pump", null, 1, 3, 20, "2026-01-12", "2026-01-14", "2026-01-01",
                4, 2, "Other", null, 0, 3, 20, "2026-01-12", "2026-01-14", null,
                5, 1, "Idle", null, 0, 3, 22, "2026-01-12", "2026-01-14", null,
                6, 2, "Gone", null, 0, 3, 20, "2026-02-12", "2026-02-14", null);
        insert("fs_task_activity_model", "id,task_id,employee_id,user_team_id,task_activity_type,status,duration_mins,recorded_end_time,deleted",
                1, 1, 10, 3, "BILLABLE", "COMPLETED", 60, "2026-01-12", 0, 2, 1, 11, 4, "OTHER", "INPROGRESS", 30, "2026-01-12", 0,
                3, 2, 11, 4, "BILLABLE", "COMPLETED", 120, "2026-01-12", 0, 4, 2, 12, 3, "BILLABLE", "COMPLETED", 500, "2026-01-12", 1,
                5, 4, 10, 3, "BILLABLE", "COMPLETED", 15, "2026-01-12", 0, 6, 6, 10, 3, "BILLABLE", "COMPLETED", 15, "2026-01-12", 1);
    }

    @Test
    void searchTasksNewestFirst() {
        // Deleted task 3 is included, and column keeps the query order of newest
        // last_modified_date first.
        assertEquals("2,1,3", column("id", rows(TaskQueries.searchQuery, "searchQuery", "pump")));
    }

    @Test
    void recurrableTasksOfAProject() {
        // Deleted task 3 is left out.
        assertEquals("1,2,5", ids(TaskQueries.findRecurrableTasks, "projectId", 1));
    }

    @Test
    void taskListsWithTimeTotals() {
        // Task 1 has 60 billable and 30 OTHER minutes, 90 in all, shown as 2 hours. Deleted
        // activity 4 is left out of task 2. Task 5 has no activity and shows zeros and a null
        // employee list.
        assertEquals("1 60 30 2 2 10,11 1;2 120 0 2 1 11 1;5 0 0 0 0 null 0", table(rows(TaskQueries.findTasksByProjectId, "projectId", 1),
                totals + ",actualHours,taskActivityTotalCount,taskActivityEmployeeIds,completedTaskActivityCount"));
        // Task 6 stays although its only activity is deleted, while deleted task 3 does not.
        assertEquals("1,2,4,5,6", ids(TaskQueries._findTaskList + " GROUP BY fstm.id"));
        assertEquals("1,2,5", ids(TaskQueries._findTaskListByProjectId + " GROUP BY fstm.id", "projectId", 1));
        assertEquals("1 1 FIXED;2 1 FIXED;4 2 HOURLY;5 1 FIXED",
                table(rows(TaskQueries._findTaskAndProjectListSelect + " GROUP BY fstm.id"), "id,projectId,projectType"));
    }

    @Test
    void tasksOfTeamsInTheWindowWithTheirProject() {
        // Task 1 counts only team 3's 60 minutes. Task 5 matches the team and dates but has no
        // activity and is absent. Task 6 lies in February.
        assertEquals("1 60 0 1;4 15 0 2", table(rows(TaskQueries.findTasksBetweenDatesAndGroupById, window("userTeamIds", List.of(3))),
                totals + ",projectId"));
    }

    @Test
    void tasksOfAProjectForTeamsOwnedOrThroughActivities() {
        // Task 1 comes in through team 4's activity and counts only its 30 minutes. Task 2 is
        // owned by team 4.
        assertEquals("1 0 30;2 120 0", table(rows(TaskQueries.findTasksByProjectIdAndUserTeamsIds, "projectId", 1,
                "userTeamIds1", List.of(4), "userTeamIds2", List.of(4)), totals));
    }

    @Test
    void tasksOfAProjectForOwnersOrEmployees() {
        // Task 2 comes in as owner 21's and shows employee 11's 120 minutes, while task 1 counts
        // only employee 10's 60.
        assertEquals("1 60 0;2 120 0", table(rows(TaskQueries.findTasksByProjectIdAndEmployeeIds, "projectId", 1,
                "taskOwners", List.of(21), "employeeIds", List.of(10)), totals));
    }
}
