/*
 * Supplies SQL text as static strings and static builder methods, grouped into nested holder
 * classes per data area. Most strings carry named placeholders such as :itemId, :startDate or
 * :userTeamIds, and a caller must bind every name a string contains, including look-alike pairs
 * such as :employeeIds and :employeeIds1. Shared prefixes are joined to filters by plain
 * concatenation, so each prefix must end exactly where its suffixes begin. The project builder
 * methods write caller values into the text, using getFindInSetWithAList for team ids. Many
 * queries reuse one test that keeps rows whose estimated span touches the window from :startDate
 * to :endDate.
 */
package com.fs.ps.app.domain.repository.query;

import com.fs.ps.app.domain.utils.RepositoryUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no instance state, and every member is static. The private helper below is reachable from
 * the nested classes because Java lets nested classes use private members of their enclosing
 * class. Strings built only from literals and other final constants are compile-time constants, so
 * code that reads them gets the text inlined when it is compiled. TaskActivityQueries and
 * Dashboard hold fields that are not such constants and are read at run time.
 */
public final class ReactiveQueries {

    // Builds "FIND_IN_SET(id, column) OR ..." for every id in the list.
    @NotNull
    private static String getFindInSetWithAList(List<Long> listOfIds, String columnName) {
        // Each Long id is turned into text by string concatenation and placed unquoted. Ids [3, 7]
        // with column fspm.restricted_by_user_team_ids give "FIND_IN_SET(3,
        // fspm.restricted_by_user_team_ids) OR FIND_IN_SET(7, fspm.restricted_by_user_team_ids)".
        // The stream keeps list order, and a repeated id only repeats a test, which leaves the OR
        // result unchanged. A single id gives one test with no OR, an empty list gives an empty
        // string, and a null list throws NullPointerException at stream().
        return listOfIds.stream().map(id -> "FIND_IN_SET(" + id + ", " + columnName + ")")
                .collect(Collectors.joining(" OR "));
    }

    public static class ItemAdditionalQueries {
        /**
         * Deletes the matching row outright. Unlike the select statements in this file, it does
         * not consult any deleted flag, so flagged and unflagged rows are removed alike. When no
         * row has that id, the statement succeeds and affects zero rows.
         */
        public static final String removeQuery = "delete " +
                " from fs_item_additional_model where id = :itemId ";
    }

    public static class ChecklistQueries {
        /**
         * Uses the same id-based hard-delete shape as the other removeQuery fields, here against
         * fs_checklist_model. Every removeQuery field except the one in FavoritesQueries binds the
         * key as :itemId.
         */
        public static final String removeQuery = "delete " +
                " from fs_checklist_model where id = :itemId ";
    }

    public static final class EmployeeQueries {
        public static final String removeQuery = "delete " +
                " from fs_employee_model where id = :itemId ";
        /**
         * The :teamIds placeholder sits inside IN (...), so it takes a collection of team ids.
         * deleted = 0 also drops rows whose deleted column is NULL, because NULL = 0 is not true.
         * The purchase order queries differ here, since they accept NULL as not deleted.
         */
        public static final String findByTeamIds = "select * from fs_employee_model where user_team_id in (:teamIds) and deleted = 0 ";
        /**
         * Selects a fixed column list rather than *, so any column not named here is absent from
         * the result. :isActive is compared with plain equality, and soft-deleted employees are
         * excluded whatever their active value.
         */
        public static final String findByActive = "select id,name,active,deleted,user_team_id,user_access_id," +
                "email,designation,primary_skill,skills,primary_client from fs_employee_model " +
                "where active=:isActive and deleted = 0 ";

    }

    public static final class AttendanceQueries {
        public static final String removeQuery = "delete " +
                " from fs_user_attendance_model where id = :itemId ";

        /**
         * BETWEEN is inclusive at both ends, so an attendance mark exactly at :startDate or
         * :endDate is returned. A window of 10 to 20 keeps marks at 10, 15 and 20 but not 21. The
         * parentheses keep the time test grouped as a single condition under the AND.
         */
        public static final String findByTeam =
                "select * from fs_user_attendance_model where user_team_id in (:teamIds) AND (mark_time BETWEEN :startDate AND :endDate)";

        /**
         * Uses the same inclusive time window as findByTeam, keyed by a single :employeeId instead
         * of a team list.
         */
        public static final String findByEmpIdAndDate =
                "select * from fs_user_attendance_model where employee_id =:employeeId AND (mark_time BETWEEN :startDate AND :endDate)";
    }

    public static final class BidRequestQueries {

        public static final String removeQuery = "delete " +
                " from fs_bid_request_model where id = :itemId ";

        /**
         * Ends with "where " and no condition, so each suffix must supply the first condition
         * itself with no leading AND. The alias fspom is declared, but the suffixes below use bare
         * column names, which resolve against the only table in the query.
         */
        public static final String _select = "select " +
                "*  from fs_bid_request_model as fspom where ";

        /**
         * Applies a single IN test on the owning team. Nothing here filters by a deleted or
         * archived flag.
         */
        public static final String findAllByUserTeamId = _select + "user_team_id in (:userTeamIds)";
        /**
         * The two placeholders have distinct names, so both must be bound even when they hold the
         * same employee list. The OR is not parenthesised. That is harmless while it forms the
         * whole WHERE clause, but any " and ..." appended later would bind only to the created_by
         * test, because AND binds tighter than OR.
         */
        public static final String findAllByEmployeeId = _select + "owner in (:employeeIds) or created_by in (:employeeIds1)";
    }

    public static final class PurchaseOrderQueries {

        public static final String removeQuery = "delete " +
                " from fs_purchase_order_model where id = :itemId ";

        /**
         * Treats NULL in deleted as not deleted, so rows with 0 or NULL both pass and only other
         * values are filtered out. The clause is complete, so every suffix below starts with "
         * and".
         */
        public static final String _select = "select " +
                "*  from fs_purchase_order_model as fspom where (fspom.deleted = 0 or fspom.deleted is null ) ";

        /**
         * A purchase order qualifies when it is not archived (0 or NULL) and its status is exactly
         * INPROGRESS. Its team must also be in :userTeamIds, or the bound value must be found by
         * FIND_IN_SET in the comma-separated included_user_team_ids column. FIND_IN_SET returns
         * the 1-based position or 0. With included_user_team_ids '4,9', a bound 9 returns 2 and
         * the row passes, while 5 returns 0.
         */
        public static final String findAllActiveByUserTeamId = _select +
                " and (fspom.archived = 0 or fspom.archived is null )  and fspom.status in ('INPROGRESS') and (user_team_id in (:userTeamIds) or FIND_IN_SET(:userTeamIds, included_user_team_ids))";

        /**
         * CONCAT('%', :searchTerm, '%') wraps the bound term so it matches anywhere in name,
         * po_number or proposal_no. Any % or _ inside the term still acts as a LIKE wildcard. The
         * three LIKE tests are parenthesised together, so their OR does not escape the team and
         * deleted conditions.
         */
        public static final String searchAllByUserTeamIdAndSearchTerm = _select +
                " and (user_team_id in (:userTeamIds) or FIND_IN_SET(:userTeamIds, included_user_team_ids)) and  (name like CONCAT('%', :searchTerm, '%') or po_number like  CONCAT('%', :searchTerm, '%') or proposal_no like  CONCAT('%', :searchTerm, '%'))";

        /**
         * The three OR branches keep a row whose estimated span overlaps the window. With a window
         * of 10 to 20, a span of 15 to 30 passes by its start and 5 to 25 passes by covering the
         * whole window. A span of 5 to 12 passes by its end, 12 to 18 passes through the first
         * branch, and 0 to 5 fails all three.
         */
        public static final String findByUserTeamIdAndBetweenDates = _select +
                " and ((fspom.est_start_time >=:startDate and fspom.est_start_time <=:endDate) or (fspom.est_start_time <=:startDate and fspom.est_completion_time >=:endDate) or (fspom.est_completion_time >=:startDate and fspom.est_completion_time <=:endDate)) and user_team_id in (:userTeamIds)";

    }

    /**
     * Most members here repeat the same project column list and aggregate block as separate
     * literals. Only the strings built on _selectProjectProperties share text, so a change to one
     * alias has to be repeated in each copy.
     */
    public static final class ProjectQueries {

        public static final String removeQuery = "delete " +
                " from fs_project_model where id = :itemId ";


        /**
         * Ends with a trailing comma after the last column. A suffix must therefore begin with
         * another select item and then supply FROM, with fs_project_model aliased as fspm. The
         * shared column is 0 when restricted_by_user_team_ids is NULL and 1 for any other value,
         * including an empty string.
         */
        public static final String _selectProjectProperties =
                "SELECT fspm.id, " +
                "fspm.name, " +
                "fspm.code, " +
                "fspm.order_book_ref_no as orderBookRefNo, " +
                "fspm.proposal_no as proposalNo, " +
                "fspm.sub_type as projectSubType, " +
                "fspm.type, " +
                "fspm.account_name as accountName, " +
                "fspm.team_name as teamName, " +
                "fspm.client_name as clientName, " +
                "fspm.client_partner as clientPartner, " +
                "fspm.category as category, " +
                "fspm.project_location as projectLocation, " +
                "fspm.created_date as createdDate, " +
                "fspm.created_by as createdBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.completed_by as completedBy, " +
                "fspm.closed_by as closedBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.last_modified_date as lastModifiedDate, " +
                "fspm.est_start_time as estimatedStartTime, " +
                "fspm.est_completion_time as estimatedCompletionTime, " +
                "fspm.status, " +
                "fspm.user_team_id as projectOwnerUserTeamId, " +
                "fspm.owner as projectOwner, " +
                "fspm.archived as archived, " +
                "fspm.est_hours as estHours," +
                "fspm.est_tool_hours as estToolHours," +
                "fspm.est_cost as estCost," +
                "fspm.est_hourly_rate as estHourlyRate," +
                "fspm.product_name as productName," +
                "fspm.capex_opex as capexOpex," +
                "    CASE" +
                "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                "        ELSE 1" +
                "    END AS shared,   " +
                " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds,";



        /**
         * Returns one row per matching task, with its project's columns alongside. The join starts
         * from tasks with LEFT JOIN, but the fspm.status test in WHERE fails when no project
         * matched, so tasks without a project are dropped. Both project and task must be
         * INPROGRESS, not deleted, and overlapping the window. :employeeId must appear in each
         * restricted_by_user_ids list, or that list must be NULL. For a list '4,9', employee 9
         * passes and employee 5 is filtered out.
         */
        public static final String _findProjectsWithTasksList =  _selectProjectProperties +
                "     fstm.id AS taskId," +
                "    fstm.name AS taskName," +
                "    fstm.service_line AS taskServiceLine," +
                "    fstm.task_category AS taskCategory," +
                "    fstm.created_date AS taskCreatedDate," +
                "    fstm.est_start_time AS taskEstStartTime," +
                "    fstm.est_completion_time AS taskEstCompletionTime," +
                "    fstm.duration AS taskEstDuration," +
                "    fstm.status AS taskStatus," +
                "    fstm.user_team_id AS taskOwnerUserTeamId," +
                "    fstm.restricted_by_user_ids AS taskRestrictedByEmployeeIds," +
                "    fstm.restricted_by_user_skills AS taskRestrictedByEmployeeSkills," +
                "    fstm.restricted_by_user_team_ids AS taskRestrictedByUserTeamIds" +
                "    FROM " +
                "   fs_task_model fstm" +
                "        LEFT JOIN " +
                "   fs_project_model fspm" +
                "    ON fspm.id = fstm.project_id WHERE " +
                "     fspm.status in ('INPROGRESS') AND " +
                "      fstm.status in ('INPROGRESS') " +
                "     AND fspm.archived = 0 " +
                "     AND fspm.deleted = 0 " +
                "     AND fstm.deleted = 0 " +
                "        " +
                "     AND ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate))" +
                "    AND ((fstm.est_start_time >=:startDate and fstm.est_start_time <=:endDate) or (fstm.est_start_time <=:startDate and fstm.est_completion_time >=:endDate) or (fstm.est_completion_time >=:startDate and fstm.est_completion_time <=:endDate))" +
                "        AND (FIND_IN_SET(:employeeId, fspm.restricted_by_user_ids) " +
                "        OR fspm.restricted_by_user_ids IS NULL) " +
                "        AND (FIND_IN_SET(:employeeId, fstm.restricted_by_user_ids) " +
                "        OR fstm.restricted_by_user_ids IS NULL) ";


        /**
         * Repeats every condition of _findProjectsWithTasksList and adds a team gate at both
         * levels. The task's and the project's restricted_by_user_team_ids must each contain
         * :userTeamId or be NULL. A task restricted to teams '2,3' under an unrestricted project
         * passes for team 3 and fails for team 6.
         */
        public static final String findAllProjectsWithTasksList =  _selectProjectProperties +
                "     fstm.id AS taskId," +
                "    fstm.name AS taskName," +
                "    fstm.service_line AS taskServiceLine," +
                "    fstm.task_category AS taskCategory," +
                "    fstm.created_date AS taskCreatedDate," +
                "    fstm.est_start_time AS taskEstStartTime," +
                "    fstm.est_completion_time AS taskEstCompletionTime," +
                "    fstm.duration AS taskEstDuration," +
                "    fstm.status AS taskStatus," +
                "    fstm.user_team_id AS taskOwnerUserTeamId," +
                "    fstm.restricted_by_user_ids AS taskRestrictedByEmployeeIds," +
                "    fstm.restricted_by_user_skills AS taskRestrictedByEmployeeSkills," +
                "    fstm.restricted_by_user_team_ids AS taskRestrictedByUserTeamIds" +
                "    FROM " +
                "   fs_task_model fstm" +
                "        LEFT JOIN " +
                "   fs_project_model fspm" +
                "    ON fspm.id = fstm.project_id WHERE " +
                "     fspm.status in ('INPROGRESS') AND " +
                "      fstm.status in ('INPROGRESS') " +
                "     AND fspm.archived = 0 " +
                "     AND fspm.deleted = 0 " +
                "     AND fstm.deleted = 0 " +
                "        " +
                "     AND ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate))" +
                "    AND ((fstm.est_start_time >=:startDate and fstm.est_start_time <=:endDate) or (fstm.est_start_time <=:startDate and fstm.est_completion_time >=:endDate) or (fstm.est_completion_time >=:startDate and fstm.est_completion_time <=:endDate))" +
                "        AND (FIND_IN_SET(:employeeId, fspm.restricted_by_user_ids) " +
                "        OR fspm.restricted_by_user_ids IS NULL) " +
                "        AND (FIND_IN_SET(:employeeId, fstm.restricted_by_user_ids) " +
                "        OR fstm.restricted_by_user_ids IS NULL)   " +
                "        AND (FIND_IN_SET(:userTeamId,   " +
                "          fstm.restricted_by_user_team_ids) " +
                "        OR fstm.restricted_by_user_team_ids IS NULL) " +
                "        AND (FIND_IN_SET(:userTeamId,   " +
                "          fspm.restricted_by_user_team_ids) " +
                "        OR fspm.restricted_by_user_team_ids IS NULL) ";


        /**
         * Shares the employee and window conditions above, but the team part is one OR group. It
         * passes when the task's team list holds :userTeamId, when the project's team list holds
         * it, or when the task is owned by that team. NULL restriction lists do not pass on their
         * own here, so with both lists NULL a task appears only when fstm.user_team_id matches.
         * The final closing parenthesis ends that group.
         */
        public static final String findUserTeamProjectsWithTasksList =  _selectProjectProperties +
                "     fstm.id AS taskId," +
                "    fstm.name AS taskName," +
                "    fstm.service_line AS taskServiceLine," +
                "    fstm.task_category AS taskCategory," +
                "    fstm.created_date AS taskCreatedDate," +
                "    fstm.est_start_time AS taskEstStartTime," +
                "    fstm.est_completion_time AS taskEstCompletionTime," +
                "    fstm.duration AS taskEstDuration," +
                "    fstm.status AS taskStatus," +
                "    fstm.user_team_id AS taskOwnerUserTeamId," +
                "    fstm.restricted_by_user_ids AS taskRestrictedByEmployeeIds," +
                "    fstm.restricted_by_user_skills AS taskRestrictedByEmployeeSkills," +
                "    fstm.restricted_by_user_team_ids AS taskRestrictedByUserTeamIds" +
                "    FROM " +
                "   fs_task_model fstm" +
                "        LEFT JOIN " +
                "   fs_project_model fspm" +
                "    ON fspm.id = fstm.project_id WHERE " +
                "     fspm.status in ('INPROGRESS') AND " +
                "      fstm.status in ('INPROGRESS') " +
                "     AND fspm.archived = 0 " +
                "     AND fspm.deleted = 0 " +
                "     AND fstm.deleted = 0 " +
                "        " +
                "     AND ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate))" +
                "    AND ((fstm.est_start_time >=:startDate and fstm.est_start_time <=:endDate) or (fstm.est_start_time <=:startDate and fstm.est_completion_time >=:endDate) or (fstm.est_completion_time >=:startDate and fstm.est_completion_time <=:endDate))" +
                "        AND (FIND_IN_SET(:employeeId, fspm.restricted_by_user_ids) " +
                "        OR fspm.restricted_by_user_ids IS NULL) " +
                "        AND (FIND_IN_SET(:employeeId, fstm.restricted_by_user_ids) " +
                "        OR fstm.restricted_by_user_ids IS NULL) " +
                "        AND (FIND_IN_SET(:userTeamId,   " +
                "          fstm.restricted_by_user_team_ids) " +
                "        OR FIND_IN_SET(:userTeamId,   " +
                "          fspm.restricted_by_user_team_ids) " +
                "       OR fstm.user_team_id in (:userTeamId)" +
                ")";


        /**
         * Project list base with per-project aggregates over non-deleted tasks and their
         * non-deleted activities. The deleted tests sit in the ON clauses, so a project with no
         * tasks still joins as a row whose sums come to zero. Only activities with
         * recorded_end_time count toward minutes. A NULL task_activity_type fails both the
         * billable and non-billable tests, yet still counts in actualDurationInMins. actualHours
         * rounds minutes / 60: 100 minutes give 1.67, which rounds to 2. The text stops after
         * WHERE, with no GROUP BY.
         */
        public static final String _findProjectList = "SELECT fspm.id, " +
                "fspm.name, " +
                "fspm.code, " +
                "fspm.order_book_ref_no as orderBookRefNo, " +
                "fspm.proposal_no as proposalNo, " +
                "fspm.sub_type as projectSubType, " +
                "fspm.type, " +
                "fspm.account_name as accountName, " +
                "fspm.team_name as teamName, " +
                "fspm.client_name as clientName, " +
                "fspm.client_partner as clientPartner, " +
                "fspm.category as category, " +
                "fspm.project_location as projectLocation, " +
                "fspm.created_date as createdDate, " +
                "fspm.created_by as createdBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.completed_by as completedBy, " +
                "fspm.closed_by as closedBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.last_modified_date as lastModifiedDate, " +
                "fspm.est_start_time as estimatedStartTime, " +
                "fspm.est_completion_time as estimatedCompletionTime, " +
                "fspm.status, " +
                "fspm.user_team_id as projectOwnerUserTeamId, " +
                "fspm.owner as projectOwner, " +
                "fspm.archived as archived, " +
                "fspm.est_hours as estHours," +
                "fspm.est_tool_hours as estToolHours," +
                "fspm.est_cost as estCost," +
                "fspm.est_hourly_rate as estHourlyRate," +
                "fspm.product_name as productName," +
                "fspm.capex_opex as capexOpex," +
                "    CASE" +
                "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                "        ELSE 1" +
                "    END AS shared,   " +
                " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                "GROUP_CONCAT(fstm.id) as taskIds," +
                " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 ";
        /**
         * Uses the same select, joins and aggregates as _findProjectList. It additionally requires
         * the project's estimated span to overlap the window from :startDate to :endDate, and it
         * too ends without GROUP BY.
         */
        public static final String _findProjectListWithDuration = "SELECT fspm.id, " +
                "fspm.name, " +
                "fspm.code, " +
                "fspm.order_book_ref_no as orderBookRefNo, " +
                "fspm.proposal_no as proposalNo, " +
                "fspm.sub_type as projectSubType, " +
                "fspm.type, " +
                "fspm.account_name as accountName, " +
                "fspm.team_name as teamName, " +
                "fspm.client_name as clientName, " +
                "fspm.client_partner as clientPartner, " +
                "fspm.category as category, " +
                "fspm.project_location as projectLocation, " +
                "fspm.created_date as createdDate, " +
                "fspm.created_by as createdBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.completed_by as completedBy, " +
                "fspm.closed_by as closedBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.last_modified_date as lastModifiedDate, " +
                "fspm.est_start_time as estimatedStartTime, " +
                "fspm.est_completion_time as estimatedCompletionTime, " +
                "fspm.status, " +
                "fspm.user_team_id as projectOwnerUserTeamId, " +
                "fspm.owner as projectOwner, " +
                "fspm.archived as archived, " +
                "fspm.est_hours as estHours," +
                "fspm.est_tool_hours as estToolHours," +
                "fspm.est_cost as estCost," +
                "fspm.est_hourly_rate as estHourlyRate," +
                "fspm.product_name as productName," +
                "fspm.capex_opex as capexOpex," +
                "    CASE" +
                "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                "        ELSE 1" +
                "    END AS shared,   " +
                " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                "GROUP_CONCAT(fstm.id) as taskIds," +
                " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                " and ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate)) ";
        /**
         * Builds on the same select with the project window test, then requires fstam.employee_id
         * in (:employeeIds1). Because that test sits in WHERE, a project appears only if it has at
         * least one non-deleted activity by those employees. The sums, counts and contributors
         * then cover only those employees' activity rows. :employeeIds drives only the favourite
         * join, so the two lists are bound separately. GROUP BY fspm.id yields one row per
         * project.
         */
        public static final String findProjectListByEmployeeIds = "SELECT fspm.id, " +
                "fspm.name, " +
                "fspm.code, " +
                "fspm.order_book_ref_no as orderBookRefNo, " +
                "fspm.proposal_no as proposalNo, " +
                "fspm.sub_type as projectSubType, " +
                "fspm.type, " +
                "fspm.account_name as accountName, " +
                "fspm.team_name as teamName, " +
                "fspm.client_name as clientName, " +
                "fspm.client_partner as clientPartner, " +
                "fspm.category as category, " +
                "fspm.project_location as projectLocation, " +
                "fspm.created_date as createdDate, " +
                "fspm.created_by as createdBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.completed_by as completedBy, " +
                "fspm.closed_by as closedBy, " +
                "fspm.modified_by as modifiedBy, " +
                "fspm.last_modified_date as lastModifiedDate, " +
                "fspm.est_start_time as estimatedStartTime, " +
                "fspm.est_completion_time as estimatedCompletionTime, " +
                "fspm.status, " +
                "fspm.user_team_id as projectOwnerUserTeamId, " +
                "fspm.owner as projectOwner, " +
                "fspm.archived as archived, " +
                "fspm.est_hours as estHours," +
                "fspm.est_tool_hours as estToolHours," +
                "fspm.est_cost as estCost," +
                "fspm.est_hourly_rate as estHourlyRate," +
                "fspm.product_name as productName," +
                "fspm.capex_opex as capexOpex," +
                "    CASE" +
                "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                "        ELSE 1" +
                "    END AS shared,   " +
                " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                "GROUP_CONCAT(fstm.id) as taskIds," +
                " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                " and ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate)) " +
                " and fstam.employee_id in (:employeeIds1) " +
                " group by fspm.id";


        /**
         * Lists projects linked to one purchase order id, with the standard aggregates. It applies
         * no date window or team filter, so only :employeeIds remains to be bound.
         */
        public static String findProjectListByPurchaseOrderNumber(Long purchaseOrderNumber) {
            // The id is concatenated into the text, so 42 produces "and fspm.purchase_order_id =
            // 42  group by fspm.id". A null argument becomes the text null, and a comparison with
            // NULL matches no row.
            return "SELECT fspm.id, " +
                    "fspm.name, " +
                    "fspm.code, " +
                    "fspm.order_book_ref_no as orderBookRefNo, " +
                    "fspm.proposal_no as proposalNo, " +
                    "fspm.sub_type as projectSubType, " +
                    "fspm.type, " +
                    "fspm.account_name as accountName, " +
                    "fspm.team_name as teamName, " +
                    "fspm.client_name as clientName, " +
                    "fspm.client_partner as clientPartner, " +
                    "fspm.category as category, " +
                    "fspm.project_location as projectLocation, " +
                    "fspm.created_date as createdDate, " +
                    "fspm.created_by as createdBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.completed_by as completedBy, " +
                    "fspm.closed_by as closedBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.last_modified_date as lastModifiedDate, " +
                    "fspm.est_start_time as estimatedStartTime, " +
                    "fspm.est_completion_time as estimatedCompletionTime, " +
                    "fspm.status, " +
                    "fspm.user_team_id as projectOwnerUserTeamId, " +
                    "fspm.owner as projectOwner, " +
                    "fspm.archived as archived, " +
                    "fspm.est_hours as estHours," +
                    "fspm.est_tool_hours as estToolHours," +
                    "fspm.est_cost as estCost," +
                    "fspm.est_hourly_rate as estHourlyRate," +
                    "fspm.product_name as productName," +
                    "fspm.capex_opex as capexOpex," +
                    "    CASE" +
                    "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                    "        ELSE 1" +
                    "    END AS shared,   " +
                    " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                    "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                    "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                    "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                    "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                    "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                    "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                    "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                    "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                    "GROUP_CONCAT(fstm.id) as taskIds," +
                    " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                    " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                    " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                    "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                    "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                    " and fspm.purchase_order_id = " + purchaseOrderNumber +
                    "  group by fspm.id";
        }


        /**
         * Narrows the single-argument version to projects visible to the given teams. A project
         * passes when its restricted_by_user_team_ids contains any listed id, or when its owning
         * team is in :userTeamIds. The list is therefore used twice: written into FIND_IN_SET
         * tests and bound separately as :userTeamIds. Unlike findAllProjectListByUserTeams, this
         * excludes an unrestricted project owned by another team.
         */
        public static String findProjectListByPurchaseOrderNumber(List<Long> userTeamIds, Long purchaseOrderNumber) {
            // With teams [3, 7] and order 42, the tail reads "fspm.purchase_order_id = 42  AND
            // (FIND_IN_SET(3, fspm.restricted_by_user_team_ids) OR FIND_IN_SET(7,
            // fspm.restricted_by_user_team_ids)        OR   fspm.user_team_id in (:userTeamIds))
            // group by fspm.id". The parentheses keep the OR chain from loosening the deleted and
            // order tests.
            return "SELECT fspm.id, " +
                    "fspm.name, " +
                    "fspm.code, " +
                    "fspm.order_book_ref_no as orderBookRefNo, " +
                    "fspm.proposal_no as proposalNo, " +
                    "fspm.sub_type as projectSubType, " +
                    "fspm.type, " +
                    "fspm.account_name as accountName, " +
                    "fspm.team_name as teamName, " +
                    "fspm.client_name as clientName, " +
                    "fspm.client_partner as clientPartner, " +
                    "fspm.category as category, " +
                    "fspm.project_location as projectLocation, " +
                    "fspm.created_date as createdDate, " +
                    "fspm.created_by as createdBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.completed_by as completedBy, " +
                    "fspm.closed_by as closedBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.last_modified_date as lastModifiedDate, " +
                    "fspm.est_start_time as estimatedStartTime, " +
                    "fspm.est_completion_time as estimatedCompletionTime, " +
                    "fspm.status, " +
                    "fspm.user_team_id as projectOwnerUserTeamId, " +
                    "fspm.owner as projectOwner, " +
                    "fspm.archived as archived, " +
                    "fspm.est_hours as estHours," +
                    "fspm.est_tool_hours as estToolHours," +
                    "fspm.est_cost as estCost," +
                    "fspm.est_hourly_rate as estHourlyRate," +
                    "fspm.product_name as productName," +
                    "fspm.capex_opex as capexOpex," +
                    "    CASE" +
                    "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                    "        ELSE 1" +
                    "    END AS shared,   " +
                    " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                    "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                    "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                    "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                    "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                    "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                    "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                    "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                    "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                    "GROUP_CONCAT(fstm.id) as taskIds," +
                    " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                    " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                    " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                    "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                    "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                    " and fspm.purchase_order_id = " + purchaseOrderNumber +
                    "  AND (" + getFindInSetWithAList(userTeamIds, "fspm.restricted_by_user_team_ids") +
                    "        OR   fspm.user_team_id in (:userTeamIds)" + ")" +
                    "  group by fspm.id";
        }




        /**
         * Returns projects that overlap the window and that the teams may see. A project counts as
         * visible when its team list names any given team, when it has no team restriction at all,
         * or when one of the teams owns it. The parameters to bind are :employeeIds, :startDate,
         * :endDate and :userTeamIds.
         */
        public static String findAllProjectListByUserTeams(List<Long> userTeamIds) {
            // The returned text ends with "group by fspm.id" and nothing after it.
            // findAllProjectListGroupByUserTeamsByEmployees depends on that ending to extend the
            // grouping.
            return "SELECT fspm.id, " +
                    "fspm.name, " +
                    "fspm.code, " +
                    "fspm.order_book_ref_no as orderBookRefNo, " +
                    "fspm.proposal_no as proposalNo, " +
                    "fspm.sub_type as projectSubType, " +
                    "fspm.type, " +
                    "fspm.account_name as accountName, " +
                    "fspm.team_name as teamName, " +
                    "fspm.client_name as clientName, " +
                    "fspm.client_partner as clientPartner, " +
                    "fspm.category as category, " +
                    "fspm.project_location as projectLocation, " +
                    "fspm.created_date as createdDate, " +
                    "fspm.created_by as createdBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.completed_by as completedBy, " +
                    "fspm.closed_by as closedBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.last_modified_date as lastModifiedDate, " +
                    "fspm.est_start_time as estimatedStartTime, " +
                    "fspm.est_completion_time as estimatedCompletionTime, " +
                    "fspm.status, " +
                    "fspm.user_team_id as projectOwnerUserTeamId, " +
                    "fspm.owner as projectOwner, " +
                    "fspm.archived as archived, " +
                    "fspm.est_hours as estHours," +
                    "fspm.est_tool_hours as estToolHours," +
                    "fspm.est_cost as estCost," +
                    "fspm.est_hourly_rate as estHourlyRate," +
                    "fspm.product_name as productName," +
                    "fspm.capex_opex as capexOpex," +
                    "    CASE" +
                    "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                    "        ELSE 1" +
                    "    END AS shared,   " +
                    " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                    "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                    "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                    "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                    "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                    "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                    "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                    "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                    "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                    "GROUP_CONCAT(fstm.id) as taskIds," +
                    " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                    " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                    " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                    "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                    "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                    " and ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate)) " +
                    " AND (" + getFindInSetWithAList(userTeamIds, "fspm.restricted_by_user_team_ids") +
                    "        OR fspm.restricted_by_user_team_ids IS NULL" +
                    " OR     fspm.user_team_id in (:userTeamIds)" + ")" +
                    "  group by fspm.id";
        }

        /**
         * Appends ", fstam.employee_id" to the grouping of findAllProjectListByUserTeams,
         * producing one row per project and contributing employee. A project with activities from
         * employees 5 and 8 yields two rows, each summing only that employee's activity minutes.
         * Tasks without activities fall into a group whose employee is NULL.
         */
        public static String findAllProjectListGroupByUserTeamsByEmployees(List<Long> userTeamIds) {
            return findAllProjectListByUserTeams(userTeamIds) +
                    ", fstam.employee_id";
        }

        /**
         * Uses the same window and grouping as findAllProjectListByUserTeams, minus the IS NULL
         * branch. A project with no team restriction therefore appears only when one of the given
         * teams owns it. With teams [3], an unrestricted project owned by team 6 is excluded here
         * but included by the other method.
         */
        public static String findProjectListByUserTeams(List<Long> userTeamIds) {
            return "SELECT fspm.id, " +
                    "fspm.name, " +
                    "fspm.code, " +
                    "fspm.order_book_ref_no as orderBookRefNo, " +
                    "fspm.proposal_no as proposalNo, " +
                    "fspm.sub_type as projectSubType, " +
                    "fspm.type, " +
                    "fspm.account_name as accountName, " +
                    "fspm.team_name as teamName, " +
                    "fspm.client_name as clientName, " +
                    "fspm.client_partner as clientPartner, " +
                    "fspm.category as category, " +
                    "fspm.project_location as projectLocation, " +
                    "fspm.created_date as createdDate, " +
                    "fspm.created_by as createdBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.completed_by as completedBy, " +
                    "fspm.closed_by as closedBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.last_modified_date as lastModifiedDate, " +
                    "fspm.est_start_time as estimatedStartTime, " +
                    "fspm.est_completion_time as estimatedCompletionTime, " +
                    "fspm.status, " +
                    "fspm.user_team_id as projectOwnerUserTeamId, " +
                    "fspm.owner as projectOwner, " +
                    "fspm.archived as archived, " +
                    "fspm.est_hours as estHours," +
                    "fspm.est_tool_hours as estToolHours," +
                    "fspm.est_cost as estCost," +
                    "fspm.est_hourly_rate as estHourlyRate," +
                    "fspm.product_name as productName," +
                    "fspm.capex_opex as capexOpex," +
                    "    CASE" +
                    "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                    "        ELSE 1" +
                    "    END AS shared,   " +
                    " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                    "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                    "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                    "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                    "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                    "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                    "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                    "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                    "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                    "GROUP_CONCAT(fstm.id) as taskIds," +
                    " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                    " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                    " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                    "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                    "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                    " and ((fspm.est_start_time >=:startDate and fspm.est_start_time <=:endDate) or (fspm.est_start_time <=:startDate and fspm.est_completion_time >=:endDate) or (fspm.est_completion_time >=:startDate and fspm.est_completion_time <=:endDate)) " +
                    " AND (" + getFindInSetWithAList(userTeamIds, "fspm.restricted_by_user_team_ids") +
                    "        OR   fspm.user_team_id in (:userTeamIds)" + ")" +
                    "  group by fspm.id";
        }

        /**
         * Lists team-visible projects whose chosen column contains a search term, with no date
         * window. Team visibility uses the same FIND_IN_SET-or-owner group as
         * findProjectListByUserTeams. The column and term are written into the text rather than
         * bound, so they are cleaned first.
         */
        public static String searchProjectListByUserTeamsAndSearchTerms(List<Long> userTeamIds,
                                                                        String searchField, String searchTerm) {
            // The column name cannot be bound, so only identifier characters are kept; the term is escaped for a quoted literal.
            String safeSearchField = searchField == null ? null : searchField.replaceAll("[^A-Za-z0-9_]", "");
            // O'Brien becomes O''Brien and a\b becomes a\\b, so neither a quote nor a backslash
            // ends the literal early. % and _ are left alone and keep their LIKE meaning.
            String safeSearchTerm = searchTerm == null ? null : searchTerm.replace("\\", "\\\\").replace("'", "''");
            // For field client_name and term ab, the text ends "and  fspm.client_name like '%ab%'
            // group by fspm.id". A field such as "name;x" is reduced to "namex" before use, so an
            // unknown column name fails when the statement runs rather than changing its
            // structure.
            return "SELECT fspm.id, " +
                    "fspm.name, " +
                    "fspm.code, " +
                    "fspm.order_book_ref_no as orderBookRefNo, " +
                    "fspm.proposal_no as proposalNo, " +
                    "fspm.sub_type as projectSubType, " +
                    "fspm.type, " +
                    "fspm.account_name as accountName, " +
                    "fspm.team_name as teamName, " +
                    "fspm.client_name as clientName, " +
                    "fspm.client_partner as clientPartner, " +
                    "fspm.category as category, " +
                    "fspm.project_location as projectLocation, " +
                    "fspm.created_date as createdDate, " +
                    "fspm.created_by as createdBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.completed_by as completedBy, " +
                    "fspm.closed_by as closedBy, " +
                    "fspm.modified_by as modifiedBy, " +
                    "fspm.last_modified_date as lastModifiedDate, " +
                    "fspm.est_start_time as estimatedStartTime, " +
                    "fspm.est_completion_time as estimatedCompletionTime, " +
                    "fspm.status, " +
                    "fspm.user_team_id as projectOwnerUserTeamId, " +
                    "fspm.owner as projectOwner, " +
                    "fspm.archived as archived, " +
                    "fspm.est_hours as estHours," +
                    "fspm.est_tool_hours as estToolHours," +
                    "fspm.est_cost as estCost," +
                    "fspm.est_hourly_rate as estHourlyRate," +
                    "fspm.product_name as productName," +
                    "fspm.capex_opex as capexOpex," +
                    "    CASE" +
                    "        WHEN  fspm.restricted_by_user_team_ids IS NULL THEN 0" +
                    "        ELSE 1" +
                    "    END AS shared,   " +
                    " fspm.restricted_by_user_ids  AS restrictedByEmployeeIds, " +
                    "   fspm.restricted_by_user_skills  AS restrictedByEmployeeSkills, " +
                    "   fspm.restricted_by_user_team_ids  AS restrictedByUserTeamIds," +
                    "sum(case when (fstam.task_activity_type = 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as billableMins, " +
                    "sum(case when (fstam.task_activity_type != 'BILLABLE' and fstam.recorded_end_time is not null) then fstam.duration_mins else 0 end) as nonBillableMins,"+
                    "sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) as actualDurationInMins," +
                    "round(sum(case when fstam.recorded_end_time is not null then fstam.duration_mins else 0 end) / 60 ,0) as actualHours," +
                    "sum(case when (fstm.status = 'COMPLETED') then 1 else 0 end) as completedTaskCount," +
                    "count(fstm.id) taskTotalCount,tpefrm.favorite as favorite, " +
                    "GROUP_CONCAT(fstm.id) as taskIds," +
                    " GROUP_CONCAT(distinct fstm.user_team_id) as availableUserTeamsIds," +
                    " GROUP_CONCAT(distinct fstam.employee_id) as contributors" +
                    " from fs_project_model fspm left join fs_task_model fstm on fspm.id  = fstm.project_id " +
                    "and (fstm.deleted = 0 or fstm.deleted is null ) left join fs_task_activity_model fstam on fstm.id = fstam.task_id " +
                    "and (fstam.deleted = 0 or fstam.deleted is null) left join fs_project_employee_fav_model tpefrm on (fspm.id = tpefrm.project_id and tpefrm.employee_id in (:employeeIds)) where fspm.deleted = 0 " +
                    " AND (" + getFindInSetWithAList(userTeamIds, "fspm.restricted_by_user_team_ids") +
                    "        OR   fspm.user_team_id in (:userTeamIds)" + ")" +
                    " and " + " fspm." + safeSearchField + " like '%" + safeSearchTerm + "%' group by fspm.id";
        }

        /**
         * Matches the bound term anywhere in name or description, newest last_modified_date first,
         * capped at 1000 rows. No deleted test is applied.
         */
        public static final String searchQuery = "select * from fs_project_model where (name like CONCAT('%', :searchQuery, '%') or description like  CONCAT('%', :searchQuery, '%')) order by last_modified_date desc limit 1000";
    }

    /**
     * Most task queries reuse _findTaskListSelect, whose aggregates need GROUP BY fstm.id to give
     * one row per task. The prefix strings without that clause leave it to whatever text is
     * appended.
     */
    public static final class TaskQueries {

        public static final String removeQuery = "delete " +
                " from fs_task_model where id = :itemId ";

        /**
         * Selects only the id and name of non-deleted tasks in one project. GROUP BY fstm.id with
         * no aggregate collapses any rows sharing an id into one.
         */
        public static final String findRecurrableTasks = "SELECT " +
                "    fstm.id," +
                "    fstm.name " +
                "    FROM " +
                "      fs_task_model fstm " +
                "           where fstm.deleted=0 and fstm.project_id=:projectId " +
                "   GROUP BY fstm.id";

        /**
         * Stops after the last select item with no trailing comma, so a suffix adds either ", "
         * plus more columns or " FROM" plus joins. Despite their names, billableHours and
         * nonBillableHours sum duration_mins, so they are in minutes. actualHours divides by 60
         * and rounds: 50 minutes give 0.83, which rounds to 1. The counts use fstam.id, so a task
         * with no activities reports 0 rather than 1.
         */
        public static final String _findTaskListSelect = "SELECT " +
                "    fstm.id," +
                "    fstm.name," +
                "    fstm.service_line as serviceLine," +
                "    fstm.created_date as createdDate," +
                "    fstm.est_start_time as estStartTime," +
                "    fstm.duration AS estDuration," +
                "    fstm.est_completion_time as estCompletionTime," +
                "    fstm.status," +
                "    fstm.active, " +
                "    fstm.deleted," +
                "    fstm.user_team_id as userTeamId," +
                "    SUM(CASE" +
                "        WHEN" +
                "            (fstam.task_activity_type = 'BILLABLE'" +
                "                AND fstam.recorded_end_time IS NOT NULL)" +
                "        THEN" +
                "            fstam.duration_mins" +
                "        ELSE 0" +
                "    END) AS billableHours," +
                "    SUM(CASE" +
                "        WHEN" +
                "            (fstam.task_activity_type != 'BILLABLE'" +
                "                AND fstam.recorded_end_time IS NOT NULL)" +
                "        THEN" +
                "            fstam.duration_mins" +
                "        ELSE 0" +
                "    END) AS nonBillableHours," +
                "    ROUND(SUM(CASE" +
                "                WHEN fstam.recorded_end_time IS NOT NULL THEN fstam.duration_mins" +
                "                ELSE 0" +
                "            END) / 60," +
                "            0) AS actualHours," +
                "    SUM(CASE" +
                "        WHEN (fstam.status = 'COMPLETED') THEN 1" +
                "        ELSE 0" +
                "    END) AS completedTaskActivityCount," +
                "    COUNT(fstam.id) taskActivityTotalCount," +
                "    GROUP_CONCAT(DISTINCT fstam.employee_id) AS taskActivityEmployeeIds";

        /**
         * Soft-deleted activities are excluded inside the ON clause, so a task whose activities
         * are all deleted still appears with zero sums. The text ends right after "fstm.deleted=0"
         * with no GROUP BY, leaving suffixes to begin with " and" or " GROUP BY".
         */
        public static final String _findTaskList =
                _findTaskListSelect +
                        "    FROM" +
                        "    fs_task_model fstm" +
                        "        LEFT JOIN" +
                        "    fs_task_activity_model fstam ON fstm.id = fstam.task_id and (fstam.deleted=0 or fstam.deleted is null)  " +
                        " WHERE fstm.deleted=0";

        /**
         * Extends the task select with project columns and joins the project. Here the activity
         * deleted test sits in WHERE, so a task whose only activities are deleted drops out
         * entirely. A task with no activity stays, because its NULL fstam.deleted passes "is
         * null". The text ends after that test with no GROUP BY.
         */
        public static final String _findTaskAndProjectListSelect =
                _findTaskListSelect + ", " +
                        "fspm.id as projectId, " +
                         "fspm.name as projectName, " +
                         "fspm.code as projectCode, " +
                         "fspm.proposal_no as proposalNumber, " +
                         "fspm.po_number as purchaseOrderNumber, " +
                         "fspm.sub_type as projectSubType, " +
                         "fspm.type as projectType, " +
                         "fspm.account_name as accountName, " +
                         "fspm.team_name as teamName, " +
                         "fspm.client_name as clientName, " +
                         "fspm.client_partner as clientPartner, " +
                         "fspm.category as projectCategory, " +
                         "fspm.project_location as projectLocation" +
                        "    FROM" +
                        "    fs_task_model fstm" +
                        "        LEFT JOIN" +
                        "    fs_task_activity_model fstam ON fstm.id = fstam.task_id " +
                        "LEFT JOIN" +
                        "   fs_project_model fspm ON fspm.id = fstm.project_id " +
                        "WHERE fstm.deleted=0 and (fstam.deleted=0 or fstam.deleted is null) ";
        /**
         * Same as _findTaskList restricted to :projectId, ending open for more conditions and
         * without GROUP BY.
         */
        public static final String _findTaskListByProjectId =
                _findTaskListSelect +
                        "    FROM" +
                        "    fs_task_model fstm" +
                        "        LEFT JOIN" +
                        "    fs_task_activity_model fstam ON fstm.id = fstam.task_id and (fstam.deleted=0 or fstam.deleted is null)  " +
                        " WHERE fstm.deleted=0 and fstm.project_id=:projectId ";

        /**
         * The closed version of the project filter: GROUP BY fstm.id turns the activity join into
         * one aggregated row per task.
         */
        public static final String findTasksByProjectId = _findTaskListSelect +
                "    FROM" +
                "    fs_task_model fstm" +
                "        LEFT JOIN" +
                "    fs_task_activity_model fstam ON fstm.id = fstam.task_id and (fstam.deleted=0 or fstam.deleted is null)  " +
                " WHERE fstm.deleted=0 and fstm.project_id=:projectId  GROUP BY fstm.id";


        /**
         * Keeps tasks whose estimated span overlaps the window, using the same three-branch test
         * as the project queries, and requires fstam.user_team_id in (:userTeamIds). That WHERE
         * test removes tasks with no matching activity. The sums and counts then cover only
         * activities logged by the listed teams, and the activity deleted test also sits in WHERE.
         */
        public static final String findTasksBetweenDatesAndGroupById = _findTaskListSelect +
                ", " +
                "fspm.id as projectId, " +
                "fspm.name as projectName, " +
                "fspm.code as projectCode, " +
                "fspm.proposal_no as proposalNumber, " +
                "fspm.po_number as purchaseOrderNumber, " +
                "fspm.sub_type as projectSubType, " +
                "fspm.type as projectType, " +
                "fspm.account_name as accountName, " +
                "fspm.team_name as teamName, " +
                "fspm.client_name as clientName, " +
                "fspm.client_partner as clientPartner, " +
                "fspm.category as projectCategory, " +
                "fspm.project_location as projectLocation" +
                "    FROM" +
                "    fs_task_model fstm" +
                "        LEFT JOIN" +
                "    fs_task_activity_model fstam ON fstm.id = fstam.task_id " +
                "LEFT JOIN" +
                "   fs_project_model fspm ON fspm.id = fstm.project_id " +
                "WHERE fstm.deleted=0 and (fstam.deleted=0 or fstam.deleted is null) and ((fstm.est_start_time >=:startDate and fstm.est_start_time <=:endDate) " +
                "or (fstm.est_start_time <=:startDate and fstm.est_completion_time >=:endDate) " +
                "or (fstm.est_completion_time >=:startDate and fstm.est_completion_time <=:endDate)) " +
                "and fstam.user_team_id in (:userTeamIds) GROUP BY fstm.id";

/**
 * Filters joined rows rather than tasks. A row passes when the activity's team is in :userTeamIds1
 * or the task's owning team is in :userTeamIds2. A task owned by a listed team therefore keeps all
 * its activities in the sums. Any other task keeps only activities from listed teams and
 * disappears if it has none.
 */
public static final String findTasksByProjectIdAndUserTeamsIds =
        _findTaskListSelect +
                "    FROM" +
                "    fs_task_model fstm" +
                "        LEFT JOIN" +
                "    fs_task_activity_model fstam ON fstm.id = fstam.task_id and (fstam.deleted=0 or fstam.deleted is null)  " +
                " WHERE fstm.deleted=0 and fstm.project_id=:projectId  and (fstam.user_team_id in (:userTeamIds1) or  fstm.user_team_id in (:userTeamIds2)) GROUP BY fstm.id";

        /**
         * Applies the same row-level logic as findTasksByProjectIdAndUserTeamsIds, keyed by
         * people. Rows pass when the task's task_owner is in :taskOwners or the activity's
         * employee_id is in :employeeIds. An owned task therefore aggregates all its activities,
         * while another task aggregates only those employees' activities.
         */
        public static final String findTasksByProjectIdAndEmployeeIds = _findTaskListSelect +
                "    FROM" +
                "    fs_task_model fstm" +
                "        LEFT JOIN" +
                "    fs_task_activity_model fstam ON fstm.id = fstam.task_id and (fstam.deleted=0 or fstam.deleted is null)  " +
                " WHERE fstm.deleted=0 and fstm.project_id=:projectId  and (fstm.task_owner in (:taskOwners) or  fstam.employee_id in (:employeeIds)) GROUP BY fstm.id";

        /**
         * Same shape as the project search: the bound term is matched in name or description,
         * newest first, at most 1000 rows, with no deleted test.
         */
        public static final String searchQuery = "select * from fs_task_model where (name like CONCAT('%', :searchQuery, '%') or description like  CONCAT('%', :searchQuery, '%')) order by last_modified_date desc limit 1000";
    }

    public static final class TaskActivityQueries {

        public static final String removeQuery = "delete " +
                " from fs_task_activity_model where id = :itemId ";

        /**
         * Calls RepositoryUtils.constructQueryValueFields once per table name and joins the three
         * results with ", " into the select list. This field is therefore computed when
         * TaskActivityQueries initialises rather than being a compile-time constant. Activities of
         * type NON_PROJECT, LEAVE or HOLIDAY survive without a live task or project. For a LEAVE
         * activity with no task, fstm.deleted is NULL, so "= 0" fails, but the type test passes.
         * An activity of any other type whose task is missing or deleted is dropped.
         */
        public static final String _findTaskActivityTaskProjectGenericItems = "SELECT " +
                RepositoryUtils.constructQueryValueFields("fs_task_activity_model") + ", " +
                RepositoryUtils.constructQueryValueFields("fs_task_model") + ", " +
                RepositoryUtils.constructQueryValueFields("fs_project_model") +
                " FROM" +
                "    fs_task_activity_model fstam" +
                "        LEFT JOIN" +
                "    fs_task_model fstm ON fstam.task_id = fstm.id" +
                "        LEFT JOIN" +
                "    fs_project_model fspm ON fstm.project_id = fspm.id " +
                "WHERE" +
                "    fstam.deleted = 0 " +
                "    AND (fstm.deleted = 0 OR fstam.type in ('NON_PROJECT', 'LEAVE', 'HOLIDAY'))" +
                "    AND (fspm.deleted = 0 OR fstam.type in ('NON_PROJECT', 'LEAVE', 'HOLIDAY'))";

        /**
         * Declared after its prefix, which matters because static fields that are not constants
         * initialise in textual order. No space precedes the appended "and"; it follows the
         * prefix's closing parenthesis, which still separates the tokens. Keeps only finished
         * activities, those with actual_end_time set, whose actual_start_time lies inclusively in
         * the window.
         */
        public static final String findTaskActivityTaskProjectGenericItems =
                _findTaskActivityTaskProjectGenericItems
                        + "and (not fstam.actual_end_time is null "
                        + "and fstam.actual_start_time BETWEEN :startDate AND :endDate) ";

        /**
         * Joins task and project with their deleted tests in the ON clauses, so an activity under
         * a deleted task still appears, with NULL task and project columns. stage ranks progress:
         * ASSIGNED with est_start_time after :endDate is 1, while ASSIGNED on or before it and
         * READY_TO_START are 2. INPROGRESS and PAUSED are 3, COMPLETED is 4, and anything else is
         * 0. Because stage reads :endDate, every query built on this select must bind it. The text
         * ends ready for an "and" suffix.
         */
        public static final String _findTaskActivitiesSelect = "SELECT " +
                "    fstam.id AS id," +
                "    fstam.name," +
                "    fstam.type," +
                "    fstam.task_activity_type AS activityType," +
                "    fstam.task_act_category AS taskActCategory," +
                "    fstam.status," +
                "    fstam.client_name AS clientName," +
                "    fstam.team_name AS teamName," +
                "    fstam.client_partner AS clientPartner," +
                "    fstam.division," +
                "    fstam.account," +
                "    fstam.description," +
                "    fstam.quantity," +
                "    fstam.skill," +
                "    fstam.cloned_from_id as clonedFromId," +
                "    fstam.cloned_by_ids as clonedByIds," +
                "    fstam.time_sheet_id As timeSheetId," +
                "    fstam.actual_start_time AS actualStartTime," +
                "    fstam.actual_end_time AS actualEndTime," +
                "    fstam.est_start_time AS estimatedStartTime," +
                "    fstam.est_duration_mins AS estDurationInMins," +
                "    fstam.duration_mins AS durationInMins," +
                "    fstam.employee_id AS employeeId," +
                "    fstam.user_team_id AS userTeamId," +
                "    fstam.created_by AS createdBy," +
                "    fstam.completed_by AS completedBy," +
                "    fstam.created_date AS createdDate," +
                "    fstam.last_modified_date AS lastModifiedDate," +
                "    fstam.task_act_paused_time AS taskActivityPausedTime," +
                "    fstam.recorded_start_time AS recordedStartTime," +
                "    fstam.recorded_end_time AS recordedEndTime," +
                "    fstam.checklist_status AS checklistStatus," +
                "    fstm.name AS taskName," +
                "    fstm.id AS taskId," +
                "    fstm.task_category AS taskCategory," +
                "    fstm.service_line AS taskServiceLine," +
                "    fstm.est_start_time AS taskEstStartTime," +
                "    fstm.est_completion_time AS taskEstCompletionTime," +
                "    fstm.duration AS taskEstDurationHours," +
                "    fstm.task_paused_time AS taskPausedTime," +
                "    fstm.priority AS taskPriority," +
                "    fspm.id AS projectId," +
                "    fspm.name AS projectName," +
                "    fspm.est_start_time AS projectEstStartTime," +
                "    fspm.est_completion_time AS projectEstCompletionTime," +
                "    fspm.est_hours AS projectEstHours," +
                "    fspm.code," +
                "    fspm.category," +
                "    CASE" +
                "        WHEN" +
                "            (fstam.status = 'ASSIGNED'" +
                "                AND fstam.est_start_time > :endDate)" +
                "        THEN" +
                "            1" +
                "        WHEN" +
                "            (fstam.status = 'ASSIGNED'" +
                "                AND fstam.est_start_time <= :endDate)" +
                "        THEN" +
                "            2" +
                "        WHEN fstam.status = 'READY_TO_START' THEN 2" +
                "        WHEN fstam.status = 'INPROGRESS' THEN 3" +
                "        WHEN fstam.status = 'PAUSED' THEN 3" +
                "        WHEN fstam.status = 'COMPLETED' THEN 4" +
                "        ELSE 0" +
                "    END AS stage " +
                "FROM" +
                "    fs_task_activity_model fstam" +
                "        LEFT JOIN" +
                "    fs_task_model fstm ON fstam.task_id = fstm.id AND fstm.deleted = 0" +
                "        LEFT JOIN" +
                "    fs_project_model fspm ON fstm.project_id = fspm.id AND fspm.deleted = 0 " +
                " WHERE" +
                "    fstam.deleted = 0 ";

        /**
         * Uses the actual start when one exists, otherwise the estimated start. An activity not
         * yet started is kept when its est_start_time is in the window. A started one is kept only
         * when its actual_start_time is in the window, regardless of its estimate. Both tests are
         * inclusive.
         */
        public static final String findAllTaskActivities = _findTaskActivitiesSelect +
                "and ((fstam.actual_start_time is null and (fstam.est_start_time BETWEEN :startDate AND :endDate)) or (not fstam.actual_start_time is null and fstam.actual_start_time BETWEEN :startDate AND :endDate)) ";

        /**
         * Keeps every activity without an actual end, whatever its dates. It also keeps activities
         * that ended strictly after one day before :startDate and strictly before one day after
         * :endDate. With a window from day 10 to day 20, that means an end later than day 9 and
         * earlier than day 21.
         */
        public static final String findTaskBoardActivities = _findTaskActivitiesSelect +
                "and ((fstam.actual_end_time is null or (not fstam.actual_end_time is null and fstam.actual_end_time > DATE_ADD(:startDate, INTERVAL -1 DAY) and fstam.actual_end_time < DATE_ADD(:endDate, INTERVAL 1 DAY))))";


        /**
         * Returns the non-deleted activities of one task, limited to a list of employees, with
         * every column.
         */
        public static final String findTaskActivitiesByTaskIdAndEmployeeIds = "select * from fs_task_activity_model where task_id=:taskId and employee_id in (:employeeIds) and deleted=0";

        /**
         * Same shape, keyed by the activity's own user_team_id against a list.
         */
        public static final String findTaskActivitiesByTaskIdAndUserTeamsIds = "select * from fs_task_activity_model where task_id=:taskId and user_team_id in (:userTeamIds) and deleted=0";

        /**
         * Returns finished activities whose actual start is inside the window, limited by a team
         * list and by a list of type values bound to :taskType.
         */
        public static final String findByDateTimeBetweenAndUserType = "select * from fs_task_activity_model where actual_start_time BETWEEN :startDate AND :endDate and (not actual_end_time is null) and user_team_id in (:userTeamIds) and deleted=0 and type in (:taskType)";

    }

    public static final class AppConfigQueries {
        public static final String removeQuery = "delete " +
                " from fs_app_config_model where id = :itemId ";
        /**
         * Returns a reduced column set of non-deleted config rows that match both :type and
         * :category exactly.
         */
        public static final String findByCategory = "select id,name,type,parent_id,category from fs_app_config_model where type=:type and category=:category and deleted=0 ";
    }

    public static final class ScheduleQueries {
        public static final String removeQuery = "delete " +
                " from fs_schedule_model where id = :itemId ";
        /**
         * Matches schedules owned by any listed team with an exact schedule_type.
         */
        public static final String findByTeamIdsAndScheduleType = "select * from fs_schedule_model where user_team_id in (:teamIds) and schedule_type = :scheduleType ";
        /**
         * Matches the itemId column against a list bound to :itemId, with no deleted or team
         * filter.
         */
        public static final String findByItemIdAndScheduleType = "select * from fs_schedule_model where itemId in (:itemId) and schedule_type = :scheduleType ";
    }

    public static final class AccountsQueries {
        /**
         * Returns an account only when the bound team value appears in its comma-separated
         * allow_only_for_user_team_ids. With '2,5' and 5, FIND_IN_SET returns 2 and the row
         * passes. A NULL allow list gives NULL and the row is left out, so accounts without an
         * allow list never match.
         */
        public static final String findByTeamIds = "select * from fs_account_model where " +
                " FIND_IN_SET(:userTeamIds,allow_only_for_user_team_ids ) and deleted = 0 ";

        /**
         * Returns all non-deleted accounts, with no further filter.
         */
        public static final String findAllActive = "select * from fs_account_model where deleted = 0 ";

        /**
         * Returns non-deleted accounts whose parent_items list contains :parentItemId, plus
         * accounts of :type that have no parent_items at all. For parent 12 and parent_items
         * '3,12', the first branch passes.
         */
        public static final String findAllSubAccountsByParentId = "select * from fs_account_model" +
                " where deleted = 0  " +
                " and (FIND_IN_SET(:parentItemId,parent_items )" +
                " or (type =:type and parent_items is null))";

        /**
         * Uses the same parent selection, minus accounts whose allow list contains the team. NOT
         * FIND_IN_SET yields NULL when the list is NULL, so accounts with no allow list are also
         * left out. With allow list '2,5', team 7 keeps the row, team 5 removes it, and a NULL
         * list removes it too.
         */
        public static final String findAllSubAccountsByParentIdAndExcludeUserTeams =
                "select * from fs_account_model where deleted = 0  " +
                        " and (FIND_IN_SET(:parentItemId,parent_items ) or (type =:type and parent_items is null)) " +
                        "and NOT FIND_IN_SET(:userTeamIds,allow_only_for_user_team_ids )";

        /**
         * Keeps non-deleted accounts of :type for which at least one of two lists lacks its value:
         * the account is not under :parentItemId, or it is not allowed for the team. An account
         * under that parent that also allows the team fails both. When either list is NULL, its
         * side yields NULL, and the row then passes only if the other side is true.
         */
        public static final String findAllSubAccountsTypeAndExcludeUserTeams =
                "select * from fs_account_model where deleted = 0 " +
                        " and (NOT FIND_IN_SET(:parentItemId,parent_items) or NOT FIND_IN_SET(:userTeamIds,allow_only_for_user_team_ids)) " +
                        "and type =:type" ;

        /**
         * Uses the same parent selection as findAllSubAccountsByParentId, further limited to
         * accounts whose allow list contains the team. NULL allow lists fail.
         */
        public static final String findAllUserTeamSubAccountsByParentId = "select * from fs_account_model" +
                " where deleted = 0  " +
                " and (FIND_IN_SET(:parentItemId,parent_items )" +
                " or (type =:type and parent_items is null)) and FIND_IN_SET(:userTeamIds,allow_only_for_user_team_ids )";

        public static final String removeQuery = "delete " +
                " from fs_account_model where id = :itemId ";
    }
    public static final class HolidayQueries{
        public static final String removeQuery = "delete " +
                " from fs_holiday_model where id = :itemId ";
    }

    public static final class InvoiceQueries{
        public static final String removeQuery = "delete " +
                " from fs_invoice_model where id = :itemId ";
    }
    public static final class NotesQueries{
        public static final String removeQuery = "delete " +
                " from fs_notes_model where id = :itemId ";
    }
    public static final class TaskBoardQueries{
        public static final String removeQuery = "delete " +
                " from fs_task_board_model where id = :itemId ";
    }

    public static final class FavoritesQueries{
        /**
         * Removes a favourite by the pair of project and employee ids rather than by row id, so
         * both must be bound.
         */
        public static final String removeQuery = "delete " +
                " from fs_project_employee_fav_model where project_id = :projectId and  employee_id = :employeeId";
    }

    public static final class AccountActivationQueries{
        /**
         * Deletes by identifier, so every row sharing that identifier is removed in one statement.
         */
        public static final String removeByIdentifierQuery = "delete " +
                " from fs_account_activation_model where identifier = :identifier ";
    }

    /**
     * These fields are static but not final, so they can be reassigned at run time and are not
     * inlined into callers.
     */
    public static class Dashboard {
        /**
         * Groups projects of one purchase order by category. completedCount counts COMPLETED and
         * CLOSED together, and statuses other than the five named add only to totalCount. A
         * category with rows COMPLETED, CLOSED, INPROGRESS, NEW and one other status gives
         * totalCount 5, completed 2, in progress 1, assigned 0 and new 1. No deleted test is
         * applied.
         */
        public static String projectStatisticsQuery = "select category, " +
                "           count(*) as totalCount, " +
                "           sum(case when (status = 'COMPLETED' or status = 'CLOSED') then 1 else 0 end) as completedCount, " +
                "           sum(case when (status ='INPROGRESS') then 1 else 0 end) as inProgressCount, " +
                "           sum(case when (status = 'ASSIGNED') then 1 else 0 end) as assignedCount, " +
                "           sum(case when (status = 'NEW') then 1 else 0 end) as newCount " +
                "        from fs_project_model where po_number =:itemId group by category;";

        /**
         * Applies the same status buckets per task_category for one project, without a totalCount
         * column and without a deleted test.
         */
        public static String taskStatisticsQuery = "select task_category as category, " +
                "           sum(case when (status = 'COMPLETED' or status = 'CLOSED') then 1 else 0 end) as completedCount, " +
                "           sum(case when (status = 'INPROGRESS') then 1 else 0 end) as inProgressCount, " +
                "           sum(case when (status = 'ASSIGNED') then 1 else 0 end) as assignedCount, " +
                "           sum(case when (status = 'NEW') then 1 else 0 end) as newCount " +
                "        from fs_task_model where project_id =:itemId group by task_category;";
        /**
         * Groups by task_act_category for one task, and READY_TO_START counts as assigned.
         * completedDurationInMins sums duration_mins of COMPLETED or CLOSED rows, and
         * pendingDurationInMins sums est_duration_mins of the rest. COMPLETED with 30 minutes,
         * INPROGRESS estimated at 60 and NEW estimated at 45 give 30 and 105. A NULL status fails
         * both <> tests and adds to neither.
         */
        public static String workItemStatisticsQuery = "select task_act_category as category, " +
                "           sum(case when (status = 'COMPLETED' or status = 'CLOSED') then 1 else 0 end) as completedCount, " +
                "           sum(case when (status = 'INPROGRESS') then 1 else 0 end) as inProgressCount, " +
                "           sum(case when (status = 'ASSIGNED' or status = 'READY_TO_START') then 1 else 0 end) as assignedCount, " +
                "           sum(case when (status = 'NEW') then 1 else 0 end) as newCount, " +
                "           sum(case when (status = 'COMPLETED' or status = 'CLOSED') then duration_mins else 0 end) as completedDurationInMins, " +
                "           sum(case when (status <> 'COMPLETED' AND status <> 'CLOSED') then est_duration_mins else 0 end) as pendingDurationInMins " +
                "        from fs_task_activity_model where task_id =:itemId group by task_act_category;";

        public static String projectTaskHoursStatisticsQuery = "";


        /**
         * Splits one employee's minutes by activity type, for COMPLETED or CLOSED non-deleted
         * activities that have an actual end and started within the window. The billable column
         * covers type PROJECT and the non-billable column covers NON_PROJECT; other types add
         * nothing. Activities of 120 PROJECT, 30 NON_PROJECT and 480 LEAVE minutes give 120, 30,
         * 480 and 0.
         */
        public static String weeklyUserUtilizationQuery = "select" +
                "        sum(case when (fstam.type = 'PROJECT') then fstam.duration_mins else 0 end) as billableMins," +
                "       sum(case when (fstam.type = 'NON_PROJECT') then fstam.duration_mins else 0 end) as nonBillableMins," +
                "       sum(case when (fstam.type = 'LEAVE') then fstam.duration_mins else 0 end) as leaveMins," +
                "       sum(case when (fstam.type = 'HOLIDAY') then fstam.duration_mins else 0 end) as holidayMins " +
                "from fs_task_activity_model fstam where fstam.status in ('COMPLETED', 'CLOSED') and fstam.employee_id = :employeeId and " +
                " fstam.deleted = 0 and (not fstam.actual_end_time is null and fstam.actual_start_time BETWEEN :startDate AND :endDate) ";
    }

}
