/*
 * Checks the remaining ReactiveQueries groups: the remove statements of every table, team and
 * employee filters, comma-separated id lists matched element by element, date windows, and the
 * dashboard counts and minute totals. Each test seeds a few rows so that every row is kept or
 * dropped for one reason. The outcome is compared as ids or table strings.
 */
package com.fs.ps.app.domain.repository.query;

import com.fs.ps.app.domain.repository.query.ReactiveQueries.*;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReactiveQueriesTest extends DatabaseTest {

    @Test
    void removeQueriesDeleteOnlyTheRowOfTheId() {
        // Every remove statement binds its id as itemId. Each table is empty after loadSchema, so
        // the map's unspecified iteration order has no effect.
        Map.ofEntries(Map.entry("fs_item_additional_model", ItemAdditionalQueries.removeQuery),
                Map.entry("fs_checklist_model", ChecklistQueries.removeQuery),
                Map.entry("fs_employee_model", EmployeeQueries.removeQuery),
                Map.entry("fs_user_attendance_model", AttendanceQueries.removeQuery),
                Map.entry("fs_bid_request_model", BidRequestQueries.removeQuery),
                Map.entry("fs_purchase_order_model", PurchaseOrderQueries.removeQuery),
                Map.entry("fs_project_model", ProjectQueries.removeQuery),
                Map.entry("fs_task_model", TaskQueries.removeQuery),
                Map.entry("fs_task_activity_model", TaskActivityQueries.removeQuery),
                Map.entry("fs_app_config_model", AppConfigQueries.removeQuery),
                Map.entry("fs_schedule_model", ScheduleQueries.removeQuery),
                Map.entry("fs_account_model", AccountsQueries.removeQuery),
                Map.entry("fs_holiday_model", HolidayQueries.removeQuery),
                Map.entry("fs_invoice_model", InvoiceQueries.removeQuery),
                Map.entry("fs_notes_model", NotesQueries.removeQuery),
                Map.entry("fs_task_board_model", TaskBoardQueries.removeQuery)).forEach((table, query) -> {
            insert(table, "id", 1, 2, 3);
            rows(query, "itemId", 2);
            // The table name is the assertion message, which shows which remove statement failed.
            assertEquals("1,3", ids("select id from " + table), table);
        });
    }

    @Test
    void removeFavoriteByProjectAndEmployee() {
        insert("fs_project_employee_fav_model", "project_id,employee_id", 1, 10, 1, 11, 2, 10);
        // Only the pair (1, 10) goes; rows sharing just the project or just the employee stay.
        rows(FavoritesQueries.removeQuery, "projectId", 1, "employeeId", 10);
        assertEquals("1 11;2 10", table(rows("select * from fs_project_employee_fav_model"), "project_id,employee_id"));
    }

    @Test
    void removeAccountActivationByIdentifier() {
        insert("fs_account_activation_model", "identifier", "a", "b");
        rows(AccountActivationQueries.removeByIdentifierQuery, "identifier", "a");
        assertEquals("b", table(rows("select * from fs_account_activation_model"), "identifier"));
    }

    @Test
    void employeesOfTeamsLeaveOutDeleted() {
        // Employee 3 is in team 1 but deleted, and employee 4 is in team 3.
        insert("fs_employee_model", "id,user_team_id,deleted", 1, 1, 0, 2, 2, 0, 3, 1, 1, 4, 3, 0);
        assertEquals("1,2", ids(EmployeeQueries.findByTeamIds, "teamIds", List.of(1, 2)));
    }

    @Test
    void employeesByActiveFlagReadOnlyTheListedColumns() {
        insert("fs_employee_model", "id,active,deleted", 1, 1, 0, 2, 0, 0, 3, 1, 1);
        // Employee 2 is inactive and employee 3 is deleted.
        List<Map<String, Object>> rows = rows(EmployeeQueries.findByActive, "isActive", 1);
        assertEquals("1", table(rows, "id"));
        // The key order is compared too, so this checks the statement's select list itself and not
        // only its values.
        assertEquals("[id, name, active, deleted, user_team_id, user_access_id, email, designation, primary_skill, skills, primary_client]",
                rows.get(0).keySet().toString());
    }

    @Test
    void attendanceOfTeamsIncludesBothEndsOfTheWindow() {
        insert("fs_user_attendance_model", "id,user_team_id,mark_time", 1, 1, "2026-01-10", 2, 2, "2026-01-20",
                3, 1, "2026-01-20 00:00:01", 4, 3, "2026-01-15");
        // The end is inclusive at 2026-01-20 00:00, but 00:00:01 falls after it. Row 4 is in team
        // 3, which is not asked for.
        assertEquals("1,2", ids(AttendanceQueries.findByTeam, window("teamIds", List.of(1, 2))));
    }

    @Test
    void attendanceOfOneEmployee() {
        insert("fs_user_attendance_model", "id,employee_id,mark_time", 1, 5, "2026-01-15", 2, 6, "2026-01-15", 3, 5, "2026-01-25");
        // Row 2 belongs to another employee and row 3 lies after the window.
        assertEquals("1", ids(AttendanceQueries.findByEmpIdAndDate, window("employeeId", 5)));
    }

    @Test
    void bidRequestsOfTeams() {
        insert("fs_bid_request_model", "id,user_team_id", 1, 1, 2, 2, 3, 3);
        assertEquals("1,2", ids(BidRequestQueries.findAllByUserTeamId, "userTeamIds", List.of(1, 2)));
    }

    @Test
    void bidRequestsOfEmployeesAsOwnerOrCreator() {
        insert("fs_bid_request_model", "id,owner,created_by", 1, 10, 20, 2, 30, 11, 3, 30, 20);
        // The same list is bound once for each column. Row 1 matches as owner 10, row 2 as creator
        // 11, and row 3 as neither.
        assertEquals("1,2", ids(BidRequestQueries.findAllByEmployeeId, "employeeIds", List.of(10, 11), "employeeIds1", List.of(10, 11)));
    }

    @Test
    void activePurchaseOrdersOwnedOrIncludedByTeam() {
        insert("fs_purchase_order_model", "id,status,user_team_id,included_user_team_ids,archived,deleted",
                1, "INPROGRESS", 3, null, 0, 0, 2, "INPROGRESS", 4, "13,3", 0, 0, 3, "INPROGRESS", 4, "13,5", 0, 0,
                4, "INPROGRESS", 3, null, 1, 0, 5, "INPROGRESS", 3, null, null, null, 6, "COMPLETED", 3, null, 0, 0,
                7, "INPROGRESS", 3, null, 0, 1);
        // Row 2 comes in through "13,3", but row 3's "13,5" is not read as 3. Row 4 is archived, 6
        // completed and 7 deleted. Row 5, with null archived and deleted, counts as active.
        assertEquals("1,2,5", ids(PurchaseOrderQueries.findAllActiveByUserTeamId, "userTeamIds", List.of(3)));
    }

    @Test
    void searchPurchaseOrdersInNamePoNumberAndProposal() {
        insert("fs_purchase_order_model", "id,user_team_id,included_user_team_ids,name,po_number,proposal_no",
                1, 3, null, "Alpha pump", "PO-1", "P-1", 2, 4, "3", "Beta", "PO-pump-2", null,
                3, 3, null, "Gamma", "PO-3", "pump-9", 4, 3, null, "Delta", "PO-4", "P-4", 5, 5, null, "pump", "PO-5", null);
        // Row 1 matches by name, row 2 by po_number through its included team 3, and row 3 by
        // proposal_no. Row 5 matches but belongs to team 5.
        assertEquals("1,2,3", ids(PurchaseOrderQueries.searchAllByUserTeamIdAndSearchTerm, "userTeamIds", List.of(3), "searchTerm", "pump"));
    }

    @Test
    void purchaseOrdersOverlappingTheWindow() {
        insert("fs_purchase_order_model", "id,user_team_id,est_start_time,est_completion_time", 1, 3, "2026-01-15", "2026-01-30",
                2, 3, "2026-01-05", "2026-01-30", 3, 3, "2026-01-05", "2026-01-12", 4, 3, "2026-01-01", "2026-01-08",
                5, 4, "2026-01-15", "2026-01-18");
        // Rows 1 and 3 overlap the window at one end and row 2 spans it. Row 4 ends on 2026-01-08,
        // before the window, and row 5 is team 4's.
        assertEquals("1,2,3", ids(PurchaseOrderQueries.findByUserTeamIdAndBetweenDates, window("userTeamIds", List.of(3))));
    }

    @Test
    void appConfigByTypeAndCategory() {
        insert("fs_app_config_model", "id,type,category,deleted", 1, "T", "C", 0, 2, "T", "D", 0, 3, "U", "C", 0, 4, "T", "C", 1);
        // Each other row differs in exactly one of type, category or deleted.
        assertEquals("1", ids(AppConfigQueries.findByCategory, "type", "T", "category", "C"));
    }

    @Test
    void schedulesOfTeamsAndOfItemsByType() {
        insert("fs_schedule_model", "id,user_team_id,itemId,schedule_type", 1, 1, 7, "DAILY", 2, 1, 7, "WEEKLY", 3, 2, 8, "DAILY");
        assertEquals("1", ids(ScheduleQueries.findByTeamIdsAndScheduleType, "teamIds", List.of(1), "scheduleType", "DAILY"));
        // itemId is bound as a list here, and row 3 is the only DAILY schedule of item 8.
        assertEquals("3", ids(ScheduleQueries.findByItemIdAndScheduleType, "itemId", List.of(8), "scheduleType", "DAILY"));
    }

    @Test
    void accountsOfATeamMatchAWholeListElement() {
        insert("fs_account_model", "id,allow_only_for_user_team_ids,deleted", 1, "3,5", 0, 2, "13,5", 0, 3, "3", 1, 4, null, 0);
        // userTeamIds is bound as a single value. "13,5" does not match 3, row 3 is deleted, and
        // row 4's null list leaves it out here, while findAllActive keeps it.
        assertEquals("1", ids(AccountsQueries.findByTeamIds, "userTeamIds", 3));
        assertEquals("1,2,4", ids(AccountsQueries.findAllActive));
    }

    @Test
    void subAccountsOfAParent() {
        insert("fs_account_model", "id,type,parent_items,allow_only_for_user_team_ids", 1, "SUB", "7", "3",
                2, "SUB", "7,8", "4", 3, "TOP", null, "3", 4, "TOP", null, null, 5, "SUB", "8", "4", 6, "SUB", "7", null);
        // Every TOP account is kept, along with accounts whose parent_items names 7. SUB account
        // 5, under 8 only, is not.
        assertEquals("1,2,3,4,6", ids(AccountsQueries.findAllSubAccountsByParentId, "parentItemId", 7, "type", "TOP"));
        // Of that set, only account 2 has a team list that exists and lacks 3.
        assertEquals("2", ids(AccountsQueries.findAllSubAccountsByParentIdAndExcludeUserTeams, "parentItemId", 7, "type", "TOP", "userTeamIds", 3));
        // These are the SUB accounts with a team list lacking 3, which are 2 and 5, even though
        // 5's parent is 8; account 6 has no list.
        assertEquals("2,5", ids(AccountsQueries.findAllSubAccountsTypeAndExcludeUserTeams, "parentItemId", 7, "type", "SUB", "userTeamIds", 3));
        // These are the accounts of the first set whose team list names 3.
        assertEquals("1,3", ids(AccountsQueries.findAllUserTeamSubAccountsByParentId, "parentItemId", 7, "type", "TOP", "userTeamIds", 3));
    }

    @Test
    void dashboardStatistics() {
        insert("fs_project_model", "id,category,status,po_number", 1, "A", "COMPLETED", "9", 2, "A", "CLOSED", "9",
                3, "A", "INPROGRESS", "9", 4, "B", "NEW", "9", 5, "B", "ASSIGNED", "9", 6, "B", "ON_HOLD", "9", 7, "A", "NEW", "8");
        // In category A, COMPLETED and CLOSED both count as completed, giving 2 of 3. In B,
        // ON_HOLD counts only in the total. Project 7 is under purchase order 8.
        assertEquals("A 3 2 1 0 0;B 3 0 0 1 1", table(rows(Dashboard.projectStatisticsQuery, "itemId", 9),
                "category,totalCount,completedCount,inProgressCount,assignedCount,newCount"));
        insert("fs_task_model", "id,project_id,task_category,status", 1, 1, "X", "COMPLETED", 2, 1, "X", "INPROGRESS",
                3, 1, "Y", "NEW", 4, 2, "X", "ASSIGNED");
        // Task 4 belongs to project 2, so only tasks 1 to 3 are counted.
        assertEquals("X 1 1 0 0;Y 0 0 0 1", table(rows(Dashboard.taskStatisticsQuery, "itemId", 1),
                "category,completedCount,inProgressCount,assignedCount,newCount"));
        insert("fs_task_activity_model", "id,task_id,task_act_category,status,duration_mins,est_duration_mins",
                1, 1, "C", "COMPLETED", 30, 40, 2, 1, "C", "READY_TO_START", null, 60, 3, 2, "C", "COMPLETED", 100, 100);
        // READY_TO_START counts as assigned. Completed minutes take duration_mins 30, not the
        // estimate of 40, and pending minutes take the estimate of 60. Activity 3 belongs to task
        // 2.
        assertEquals("C 1 0 1 0 30 60", table(rows(Dashboard.workItemStatisticsQuery, "itemId", 1),
                "category,completedCount,inProgressCount,assignedCount,newCount,completedDurationInMins,pendingDurationInMins"));
    }

    @Test
    void weeklyUtilizationOfAnEmployee() {
        insert("fs_task_activity_model", "id,employee_id,type,status,duration_mins,actual_start_time,actual_end_time",
                1, 5, "PROJECT", "COMPLETED", 60, "2026-01-12", "2026-01-12", 2, 5, "NON_PROJECT", "CLOSED", 30, "2026-01-13", "2026-01-13",
                3, 5, "LEAVE", "COMPLETED", 480, "2026-01-14", "2026-01-14", 4, 5, "HOLIDAY", "COMPLETED", 240, "2026-01-15", "2026-01-15",
                5, 5, "PROJECT", "INPROGRESS", 99, "2026-01-12", "2026-01-12", 6, 6, "PROJECT", "COMPLETED", 99, "2026-01-12", "2026-01-12",
                7, 5, "PROJECT", "COMPLETED", 99, "2026-01-20", "2026-01-20");
        // Each activity type gives one total. Activity 5 is INPROGRESS, 6 belongs to another
        // employee, and 7 is dated after the 2026-01-16 end.
        assertEquals("60 30 480 240", table(rows(Dashboard.weeklyUserUtilizationQuery, "employeeId", 5,
                "startDate", "2026-01-10", "endDate", "2026-01-16"), "billableMins,nonBillableMins,leaveMins,holidayMins"));
    }
}
