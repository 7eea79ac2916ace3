/*
 * Checks ProjectQueries against two seed sets. One holds tasks of four projects with employee,
 * team and date restrictions. The other holds projects with tasks, timed activities and favourites
 * for the totals queries. Statements that stop before grouping get " group by fspm.id" appended by
 * the test.
 */
package com.fs.ps.app.domain.repository.query;

import com.fs.ps.app.domain.repository.query.ReactiveQueries.ProjectQueries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProjectQueriesTest extends DatabaseTest {

    // Tasks 1, 2, 4, 9 and 10 are visible to employee 5 in the window; the others are left out for
    // their employee list, dates, status or project.
    static void insertTasksOfProjects() {
        insert("fs_project_model", "id,status,est_start_time,est_completion_time,restricted_by_user_ids,restricted_by_user_team_ids",
                1, "INPROGRESS", "2026-01-01", "2026-01-31", null, null, 2, "INPROGRESS", "2026-01-01", "2026-01-31", null, "3",
                3, "INPROGRESS", "2026-01-01", "2026-01-31", "7", null, 4, "INPROGRESS", "2026-02-01", "2026-02-28", null, null);
        insert("fs_task_model", "id,project_id,status,est_start_time,est_completion_time,restricted_by_user_ids,restricted_by_user_team_ids,user_team_id",
                1, 1, "INPROGRESS", "2026-01-12", "2026-01-14", null, null, 3, 2, 1, "INPROGRESS", "2026-01-12", "2026-01-14", "5,6", "4", 4,
                3, 1, "INPROGRESS", "2026-01-12", "2026-01-14", "15", null, 3, 4, 2, "INPROGRESS", "2026-01-12", "2026-01-14", null, null, 4,
                5, 1, "INPROGRESS", "2026-01-25", "2026-01-28", null, null, 3, 6, 3, "INPROGRESS", "2026-01-12", "2026-01-14", null, null, 3,
                7, 1, "COMPLETED", "2026-01-12", "2026-01-14", null, null, 3, 8, 4, "INPROGRESS", "2026-01-12", "2026-01-14", null, null, 3,
                9, 1, "INPROGRESS", "2026-01-12", "2026-01-14", null, null, 4, 10, 1, "INPROGRESS", "2026-01-12", "2026-01-14", null, "3", 4);
    }

    @Test
    void projectsWithTasksOfAnEmployee() {
        insertTasksOfProjects();
        // There is one row per visible project and task pair. Compared as strings, "1 10" sorts
        // before "1 2".
        assertEquals("1 1;1 10;1 2;1 9;2 4", table(rows(ProjectQueries._findProjectsWithTasksList, window("employeeId", 5)), "id,taskId"));
    }

    @Test
    void projectsWithTasksOfAnEmployeeAndTeam() {
        insertTasksOfProjects();
        // Adding userTeamId 3 drops only task 2, whose team list "4" lacks 3 although its employee
        // list names 5. Task 9 of team 4 has no lists and stays.
        assertEquals("1 1;1 10;1 9;2 4", table(rows(ProjectQueries.findAllProjectsWithTasksList, window("employeeId", 5, "userTeamId", 3)), "id,taskId"));
    }

    @Test
    void teamProjectsWithTasks() {
        insertTasksOfProjects();
        // Here task 9 goes as well. What remains is task 1 of team 3, task 10 whose team list
        // names 3, and task 4 under project 2, whose own team list names 3.
        assertEquals("1 1;1 10;2 4", table(rows(ProjectQueries.findUserTeamProjectsWithTasksList, window("employeeId", 5, "userTeamId", 3)), "id,taskId"));
    }

    // Project 1 has the work of employees 10 and 11; 3, 5 and 6 have no tasks, 2 is deleted and 4
    // lies outside the window. Purchase order 9 holds all but 4.
    static void insertProjectWork() {
        insert("fs_project_model", "id,name,description,last_modified_date,deleted,user_team_id,restricted_by_user_team_ids,purchase_order_id,est_start_time,est_completion_time",
                1, "O'Brien", "pump", "2026-01-02", 0, 3, null, 9, "2026-01-01", "2026-01-31",
                2, "Pump", null, "2026-01-01", 1, 3, null, 9, "2026-01-01", "2026-01-31",
                3, "Main", "Pumps", "2026-01-03", 0, 4, "5,3", 9, "2026-01-05", "2026-01-15",
                4, null, null, null, 0, 4, null, 8, "2026-03-01", "2026-03-31",
                5, null, null, null, 0, 4, null, 9, "2026-01-01", "2026-01-31",
                6, null, null, null, 0, 4, "13", 9, "2026-01-01", "2026-01-31");
        insert("fs_task_model", "id,project_id,status,user_team_id,deleted", 1, 1, "COMPLETED", 3, 0, 2, 1, "INPROGRESS", 4, 0, 3, 1, "NEW", 3, 1);
        insert("fs_task_activity_model", "id,task_id,employee_id,task_activity_type,duration_mins,recorded_end_time,deleted",
                1, 1, 10, "BILLABLE", 90, "2026-01-12", 0, 2, 1, 11, "NON_BILLABLE", 45, "2026-01-12", 0,
                3, 2, 10, "BILLABLE", 30, null, 0, 4, 2, 12, "BILLABLE", 1000, "2026-01-12", 1, 5, 3, 12, "BILLABLE", 500, "2026-01-12", 0);
        insert("fs_project_employee_fav_model", "project_id,employee_id,favorite", 1, 10, 1, 3, 11, 1);
    }

    static final String totals = "id,billableMins,nonBillableMins,actualDurationInMins,actualHours,completedTaskCount,taskTotalCount,favorite,availableUserTeamsIds,contributors";

    @Test
    void projectListsWithTimeTotals() {
        insertProjectWork();
        // Project 1's billable 90 leaves out activity 3, which has no recorded end, deleted
        // activity 4, and the 500 minutes of activity 5 on deleted task 3. Task 3 still counts in
        // the task total of 3. 90 plus 45 is 135 minutes, shown as 2 hours. Deleted project 2 is
        // absent, and favorite is 1 only where employee 10 marked it.
        assertEquals("1 90 45 135 2 2 3 1 3,4 10,11;3 0 0 0 0 0 0 null null null;4 0 0 0 0 0 0 null null null;"
                        + "5 0 0 0 0 0 0 null null null;6 0 0 0 0 0 0 null null null",
                table(rows(ProjectQueries._findProjectList + " group by fspm.id", "employeeIds", List.of(10)), totals));
        // The window drops project 4, planned for March.
        assertEquals("1,3,5,6", ids(ProjectQueries._findProjectListWithDuration + " group by fspm.id", window("employeeIds", List.of(10))));
    }

    @Test
    void projectListOfEmployeesCountsOnlyTheirWork() {
        insertProjectWork();
        // The totals come only from employee 11 of employeeIds1, giving 45 non-billable minutes
        // shown as 1 hour. The favorite of 1 is employee 10's, from employeeIds.
        assertEquals("1 0 45 45 1 1 1 1 3 11", table(rows(ProjectQueries.findProjectListByEmployeeIds,
                window("employeeIds", List.of(10), "employeeIds1", List.of(11))), totals));
    }

    @Test
    void projectListsOfAPurchaseOrder() {
        insertProjectWork();
        // Project 2 is deleted and project 4 is under purchase order 8.
        assertEquals("1,3,5,6", ids(ProjectQueries.findProjectListByPurchaseOrderNumber(9L), "employeeIds", List.of(10)));
        // Team 3 keeps project 1, which it owns, and project 3, whose list "5,3" names it. Project
        // 6's "13" is not read as 3.
        assertEquals("1,3", ids(ProjectQueries.findProjectListByPurchaseOrderNumber(List.of(3L), 9L),
                "employeeIds", List.of(10), "userTeamIds", List.of(3)));
    }

    @Test
    void projectListsTeamsMaySee() {
        insertProjectWork();
        // This variant also keeps project 5, which belongs to team 4 and has no team list, but not
        // project 6, restricted to team 13.
        assertEquals("1,3,5", ids(ProjectQueries.findAllProjectListByUserTeams(List.of(3L)),
                window("employeeIds", List.of(10), "userTeamIds", List.of(3))));
        // There is one row per project and contributor, each with only that contributor's minutes;
        // projects without work show a null contributor.
        assertEquals("1 10 90 0;1 11 0 45;3 null 0 0;5 null 0 0", table(rows(ProjectQueries.findAllProjectListGroupByUserTeamsByEmployees(List.of(3L)),
                window("employeeIds", List.of(10), "userTeamIds", List.of(3))), "id,contributors,billableMins,nonBillableMins"));
    }

    @Test
    void projectListOfTeamsLeavesOutUnrestrictedProjectsOfOtherTeams() {
        insertProjectWork();
        // Without "All", unrestricted project 5 of another team is left out.
        assertEquals("1,3", ids(ProjectQueries.findProjectListByUserTeams(List.of(3L)),
                window("employeeIds", List.of(10), "userTeamIds", List.of(3))));
    }

    @Test
    void searchTeamProjectsByOneFieldWithAQuoteInTheTerm() {
        insertProjectWork();
        // The term's quote is carried into the built statement and still matches project 1's name.
        assertEquals("1", ids(ProjectQueries.searchProjectListByUserTeamsAndSearchTerms(List.of(3L), "name", "O'Brien"),
                "employeeIds", List.of(10), "userTeamIds", List.of(3)));
    }

    @Test
    void searchProjectsNewestFirst() {
        insertProjectWork();
        // column keeps the query order, newest last_modified_date first: 3, then 1, then 2.
        // Deleted project 2 is included, and "pump" also matches "Pump" and "Pumps".
        assertEquals("3,1,2", column("id", rows(ProjectQueries.searchQuery, "searchQuery", "pump")));
    }
}
